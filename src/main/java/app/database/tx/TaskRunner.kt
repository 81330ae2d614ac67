/*
 * Runs one deferred action chosen by kind on the object held in target, so a single Runnable type
 * can carry many posted actions. Each kind fixes the target's type and recovers it with a cast, so
 * a mismatched pair fails only when run. Most kinds make a single call. The larger ones coalesce a
 * refresh request, send delayed process pause and stop events, and recreate an activity with a
 * reflective path below API 28. Others advance every spring animation by one frame before
 * scheduling the next, and load emoji font metadata and report it to a callback guarded by a lock.
 */
package app.database.tx

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import lifecycleprocess.ProcessLifecycleOwner
import swiperefresh.SwipeRefreshLayout
import app.bridge.BackPressDialog
import app.bridge.PendingRunnableHolder
import app.bridge.SwitchCallback
import app.db.query.MediaUtils
import app.session.SessionManager
import materialbutton.MaterialButton
import carousel.CarouselLayoutManager
import sheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import installations.FirebaseInstallations
import compat.ActivityRecreator
import compat.LifecycleCheckCallbacks
import emoji.FontMetadataLoader
import endicon.ClearTextIconDelegate
import endicon.DropdownIconDelegate
import events.EventStore
import `in`.ralvito.staffnote.StaffNoteApp
import `in`.ralvito.staffnote.data.local.AppDatabase
import `in`.ralvito.staffnote.ui.auth.EmployeeStepFragment
import `in`.ralvito.staffnote.ui.auth.ForgotPasswordFragment
import `in`.ralvito.staffnote.ui.auth.PasswordFragment
import `in`.ralvito.staffnote.ui.auth.RolePickerFragment
import `in`.ralvito.staffnote.ui.chat.ImageViewerFragment
import `in`.ralvito.staffnote.ui.chat.ZoomImageView
import `in`.ralvito.staffnote.ui.console.ConsoleEmployeesFragment
import `in`.ralvito.staffnote.ui.console.ConsoleThreadViewModel
import `in`.ralvito.staffnote.ui.console.ConsoleThreadsFragment
import `in`.ralvito.staffnote.ui.widget.BotAnimationView
import kotlinx.coroutines.launch
import notification.BackgroundNotifier
import progress.DelayedProgressBar
import sheet.SettlingTracker
import spring.AnimationLoop
import spring.FrameCallbackAdapter
import spring.ScaleChangeListener
import spring.SpringMotion
import support.EmptyStateBinding
import support.PendingCall
import transitions.AnimationEndListener
import transitions.SeekController
import transitions.TransitionEvents
import typefaces.TypefaceHelper
import views.ViewHandle
import java.io.File

/** Runnable that performs one of several deferred actions, chosen by [kind], on [target]. */
class TaskRunner(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val exe = target as ConsoleThreadsToThreadAction
                val n = exe.observerCount
                // compareAndSet lets only the first run that finds the flag false act; later runs
                // do nothing while it stays true. With an observerCount of 0 the flag is still
                // set, but no coroutine is launched.
                if (exe.refreshPending.compareAndSet(false, true)) {
                    if (n > 0) exe.database.coroutineScope.launch(
                            exe.refreshContext,
                            block = ConsoleViewModel(exe, null, 0)
                    )
                }
            }
            1 -> {
                val v = target as BotAnimationView
                // Redraws and re-posts the view's frame callback on each frame while animating is
                // true. Clearing animating ends the cycle.
                if (v.animating) {
                    v.invalidate()
                    v.postOnAnimation(v.frameCallback)
                }
            }
            2 -> {
                val owner = target as ProcessLifecycleOwner
                val lifecycle = owner.registry

                // A pause is sent only when the resumed counter is still 0 after the delay. A stop
                // is sent only when the started counter is 0 and a pause has already gone out, so
                // ON_STOP never comes before ON_PAUSE.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            3 -> {
                val holder = target as PendingRunnableHolder
                // Runs the held runnable once and then clears it. If run() throws, pending stays
                // set.
                val runnable: Runnable? = holder.pending
                if (runnable != null) {
                    runnable.run()
                    holder.pending = null
                }
            }
            4 -> {
                BackPressDialog.dispatchBackPressed(target as BackPressDialog)
            }
            5 -> {
                val tracker = target as SettlingTracker
                // Cleared first, marking that no settle step is queued any more.
                tracker.settlingPosted = false
                val sheetLeftOrRight = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = sheetLeftOrRight.i
                // Requests another settle step toward targetState for as long as the drag helper
                // reports more movement.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sheetLeftOrRight.h == 2) {
                        sheetLeftOrRight.x(tracker.targetState)
                    }
                } else {
                    tracker.continueSettlingToState(tracker.targetState)
                }
            }
            6 -> {
                FirebaseInstallations.d(target as FirebaseInstallations)
            }
            7 -> {
                val activity = target as Activity
                // Finishing activities are left alone. API 28 and later call recreate() directly.
                // On 26 or 27 without the relaunch method, or when neither stop method was found,
                // the code also falls through to a plain recreate().
                if (!activity.isFinishing) {
                    val mainHandler = ActivityRecreator.mainHandler
                    val cls = ActivityRecreator.requestRelaunchActivityMethod
                    var recreated = false
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate()
                        recreated = true
                    } else if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && cls == null) {
                        // no relaunch method available; plain recreate() below
                    } else if (ActivityRecreator.performStopActivity2ParamsMethod == null &&
                            ActivityRecreator.performStopActivity3ParamsMethod == null) {
                        // no stop method available; plain recreate() below
                    } else {
                        try {
                            // The activity token and main thread object are read by reflection. If
                            // either is null, recreated stays false and a plain recreate() runs.
                            val token = ActivityRecreator.tokenField.get(activity)
                            if (token != null) {
                                val am = ActivityRecreator.mainThreadField.get(activity)
                                if (am != null) {
                                    val app = activity.application
                                    val cb = LifecycleCheckCallbacks(activity)
                                    app.registerActivityLifecycleCallbacks(cb)
                                    // PendingCall posts to the main handler bracket the relaunch,
                                    // with a lifecycle-check callback registered beforehand.
                                    mainHandler.post(PendingCall(cb, token, 4, false))
                                    val v26 = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
                                    try {
                                        if (v26) {
                                            // On 26 or 27 the relaunch method is invoked with the
                                            // token. cls cannot be null here, because the earlier
                                            // branch already took the null case. Versions below 26
                                            // use recreate() inside the bracket instead.
                                            cls!!.invoke(am, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } catch (e: Throwable) {
                                        // The closing post is sent on failure too. The error then
                                        // rethrows to the outer catch, which swallows it, so
                                        // recreated stays false and a plain recreate() follows.
                                        mainHandler.post(PendingCall(app, cb, 5, false))
                                        throw e
                                    }
                                    mainHandler.post(PendingCall(app, cb, 5, false))
                                    recreated = true
                                }
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            8 -> {
                // The loop is reached through the dispatcher's owner rather than through target.
                // Each SpringMotion in callbacks is stepped once per frame, and null slots belong
                // to animations that already finished.
                val loop = (target as AnimationLoop).dispatcher.owner as AnimationLoop
                val frameTime = SystemClock.uptimeMillis()
                val callbacks = loop.callbacks
                val now = SystemClock.uptimeMillis()
                var idx = 0
                while (idx < callbacks.size) {
                    val anim = callbacks[idx] as SpringMotion?
                    if (anim != null) {
                        // An entry in delayedStartTimes holds the animation back until that time
                        // has passed. The entry is dropped on the first frame the animation runs.
                        val endTime = loop.delayedStartTimes.get(anim) as Long?
                        if (endTime == null || endTime < now) {
                            if (endTime != null) {
                                loop.delayedStartTimes.remove(anim)
                            }
                            val lastFrameTime = anim.lastFrameTime
                            // A lastFrameTime of 0 marks the first frame, which only records the
                            // time and applies the current value without any physics step.
                            if (lastFrameTime == 0L) {
                                anim.lastFrameTime = frameTime
                                anim.setPropertyValue(anim.value)
                            } else {
                                anim.lastFrameTime = frameTime
                                val scale = SpringMotion.getLoop().durationScale
                                // Elapsed time is divided by the animator duration scale; for
                                // example, 32 ms at scale 0.5 gives 64 ms. A scale of 0 uses
                                // Int.MAX_VALUE ms as an effectively unbounded step.
                                val deltaT = if (scale == 0.0f) 2147483647L
                                        else ((frameTime - lastFrameTime) / scale).toLong()
                                val max = anim.pendingPosition
                                val finished: Boolean
                                // An end request snaps the value to the final position and
                                // finishes without stepping the spring. A queued pending position
                                // is adopted first; Float.MAX_VALUE means none is queued.
                                if (anim.endRequested) {
                                    if (max != Float.MAX_VALUE) {
                                        anim.spring.finalPosition = max.toDouble()
                                        anim.pendingPosition = Float.MAX_VALUE
                                    }
                                    anim.value = anim.spring.finalPosition.toFloat()
                                    anim.velocity = 0.0f
                                    anim.endRequested = false
                                    finished = true
                                } else {
                                    val spring = anim.spring
                                    if (max != Float.MAX_VALUE) {
                                        // A queued new target splits the step in two. The first
                                        // half runs toward the old target, then the target
                                        // switches and the second half continues from that result.
                                        // For example, a deltaT of 16 runs two 8 ms steps.
                                        val pc = deltaT / 2L
                                        val e =
                                            spring.updateValues(anim.value, anim.velocity, pc)
                                        val spring2 = anim.spring
                                        spring2.finalPosition = anim.pendingPosition.toDouble()
                                        anim.pendingPosition = Float.MAX_VALUE
                                        val e2 =
                                            spring2.updateValues(e.value, e.velocity, pc)
                                        anim.value = e2.value
                                        anim.velocity = e2.velocity
                                    } else {
                                        val e =
                                            spring.updateValues(anim.value, anim.velocity, deltaT)
                                        anim.value = e.value
                                        anim.velocity = e.velocity
                                    }
                                    anim.value = Math.max(anim.value, anim.minValue)
                                    anim.value = Math.min(anim.value, anim.maxValue)

                                    val velocity = anim.velocity
                                    val currentSpring = anim.spring
                                    // The animation is at rest once both the speed and the
                                    // distance to the final position fall below the spring's
                                    // thresholds. The value is then snapped exactly onto the
                                    // target.
                                    if (Math.abs(velocity) < currentSpring.velocityThreshold &&
                                          Math.abs(anim.value - currentSpring.finalPosition.toFloat()) < currentSpring.valueThreshold) {
                                        anim.value = anim.spring.finalPosition.toFloat()
                                        anim.velocity = 0.0f
                                        finished = true
                                    } else {
                                        finished = false
                                    }
                                }

                                // Clamped again because the end-request and rest snaps can set a
                                // value outside [minValue, maxValue].
                                anim.value = Math.min(anim.value, anim.maxValue)
                                anim.value = Math.max(anim.value, anim.minValue)

                                anim.setPropertyValue(anim.value)
                                // A finished animation is marked stopped and its slot is set to
                                // null instead of being removed, so the outer index stays valid.
                                // Its frame time and start flag are reset so that a restart begins
                                // fresh.
                                if (finished) {
                                    val k = anim.endListeners
                                    var j = 0
                                    anim.running = false
                                    val handler = SpringMotion.getLoop()
                                    handler.delayedStartTimes.remove(anim)
                                    val b = handler.callbacks
                                    val indexOf = b.indexOf(anim)
                                    if (indexOf >= 0) {
                                        b[indexOf] = null
                                        handler.listDirty = true
                                    }
                                    anim.lastFrameTime = 0L
                                    anim.startValueIsSet = false
                                    // Listeners are visited by index with null entries skipped.
                                    // Nulls are then removed from the end backward, so each
                                    // removal never shifts an entry still to be checked.
                                    while (j < k.size) {
                                        if (k[j] != null) {
                                            val endListener = k[j] as AnimationEndListener
                                            val currentPos = anim.value
                                            when (endListener.kind) {
                                                0 -> {
                                                    val tr = endListener.target as SeekController
                                                    val endValue = TransitionEvents.END
                                                    val transitionSet = tr.transitionSet
                                                    // A seek that ends below 1.0 drives the set to its
                                                    // full duration and notifies the detached
                                                    // cloneParent with END and true. Reaching 1.0
                                                    // instead notifies the set itself with false.
                                                    if (currentPos < 1.0f) {
                                                        val duration = transitionSet.totalDuration
                                                        val firstTransition = transitionSet.getChildAt(0)
                                                        val finalListener = firstTransition.cloneParent
                                                        firstTransition.cloneParent = null
                                                        transitionSet.setCurrentPlayTime(-1L, tr.currentPlayTime)
                                                        transitionSet.setCurrentPlayTime(duration, -1L)
                                                        tr.currentPlayTime = duration
                                                        tr.resetRunnable?.run()
                                                        transitionSet.runningAnimators.clear()
                                                        if (finalListener != null) {
                                                            finalListener.notifyListeners(finalListener, endValue, true)
                                                        }
                                                    } else {
                                                        transitionSet.notifyListeners(transitionSet, endValue, false)
                                                    }
                                                }
                                                else -> {
                                                    val bar = endListener.target as DelayedProgressBar
                                                    // 10000 is the maximum Drawable level, so this acts
                                                    // only on a full bar. A hidden bar just has its
                                                    // pending show cancelled. A visible bar hides now if
                                                    // minShowTime has passed, or after the remainder;
                                                    // for example, a minShowTime of 500 with 200 elapsed
                                                    // posts the hide 300 ms later.
                                                    if (bar.getProgressDrawable() != null && bar.getProgressDrawable().getLevel() == 10000) {
                                                        val hideRunnable = bar.hideRunnable
                                                        if (bar.getVisibility() != 0) {
                                                            bar.removeCallbacks(bar.showRunnable)
                                                        } else {
                                                            bar.removeCallbacks(hideRunnable)
                                                            val elapsed = SystemClock.uptimeMillis() - bar.startTime
                                                            val minShowTime = bar.minShowTime
                                                            if (elapsed >= minShowTime) {
                                                                hideRunnable.run()
                                                            } else {
                                                                bar.postDelayed(hideRunnable, minShowTime - elapsed)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        j++
                                    }
                                    var i3 = k.size - 1
                                    while (i3 >= 0) {
                                        if (k[i3] == null) k.removeAt(i3)
                                        i3--
                                    }
                                }
                            }
                        }
                    }
                    idx++
                }
                // Nulled slots are removed, from the end backward, only when something finished
                // during this pass.
                if (loop.listDirty) {
                    var i2 = callbacks.size - 1
                    while (i2 >= 0) {
                        if (callbacks[i2] == null) callbacks.removeAt(i2)
                        i2--
                    }

                    // Stop listening for duration scale changes once no animation is left
                    if (callbacks.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val ref = loop.scaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(ref.listener as ScaleChangeListener)
                        ref.listener = null
                    }

                    loop.listDirty = false
                }
                // Another frame is requested only while animations remain, so an empty list ends
                // the loop.
                if (callbacks.size > 0) {
                    val postFrame = loop.frameScheduler
                    val callback = loop.frameRunnable
                    (postFrame.choreographer as Choreographer).postFrameCallback(FrameCallbackAdapter(callback))
                }
            }
            9 -> {
                val loader = target as FontMetadataLoader
                // Returns early if the callback is already gone, checked under the lock that
                // guards it.
                synchronized(loader.lock) {
                    if (loader.callback == null) return
                }
                val initOrThrow: Throwable
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val result = fontInfo.resultCode
                    if (result == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any result code other than 0 aborts with an exception carrying the code. The
                    // catch below hands that exception to the callback's x.
                    if (result != 0) {
                        throw RuntimeException("fetchFonts result is not OK. (" + result + ")")
                    }
                    val metadata = try {
                        // Each nested trace section is closed in a finally block, so an exception
                        // cannot leave one open.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        Trace.beginSection("TypefaceCompat.createFromFontInfo")
                        val emojiWrapperInfo = try {
                            TypefaceHelper.impl.h(context, arrayOf(fontInfo), 0)
                        } finally {
                            Trace.endSection()
                        }
                        // The font file is memory-mapped from its URI. If either the buffer or the
                        // typeface is null, loading aborts.
                        val channel = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.context, null, fontInfo.uri) as java.nio.MappedByteBuffer?
                        if (channel == null || emojiWrapperInfo == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            EmptyStateBinding(emojiWrapperInfo, MediaUtils.readFontMetadata(channel))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Success and failure both report under the lock and then call cleanUp(). The
                    // success path returns, so the failure report is never also sent.
                    synchronized(loader.lock) {
                        loader.callback?.y(metadata)
                    }
                    loader.cleanUp()
                    return
                } catch (fontError: Throwable) {
                    initOrThrow = fontError
                }
                synchronized(loader.lock) {
                    loader.callback?.x(initOrThrow)
                }
                loader.cleanUp()
            }

            10 -> {
                (target as ClearTextIconDelegate).updateIcon(true)
            }
            11 -> {
                val delegate = target as DropdownIconDelegate
                // The icon follows whether the dropdown popup is open right now, and that state is
                // also stored in wasPopupShowing.
                val popupShowing = delegate.autoCompleteTextView.isPopupShowing()
                delegate.updateIcon(popupShowing)
                delegate.wasPopupShowing = popupShowing
            }
            // The !! throws if the layout has no edit text.
            12 -> {
                (target as TextInputLayout).editText!!.requestLayout()
            }
            13 -> {
                MaterialButton.b(target as MaterialButton)
            }
            14 -> {
                (target as CarouselLayoutManager).q0()
            }
            15 -> {
                EmployeeStepFragment.onFocusDelayed(target as EmployeeStepFragment)
            }
            16 -> {
                ForgotPasswordFragment.focusOtpField(target as ForgotPasswordFragment)
            }
            17 -> {
                PasswordFragment.hideKeyboardOnResume(target as PasswordFragment)
            }
            18 -> {
                RolePickerFragment.runDeferredUpdate(target as RolePickerFragment)
            }
            19 -> {
                (target as File).delete()
            }
            20 -> {
                ImageViewerFragment.callBitmapFailed(target as ImageViewerFragment)
            }
            21 -> {
                val v = target as ZoomImageView
                val n = ZoomImageView.STATE_IDLE
                v.fitImageToView()
            }
            22 -> {
                ConsoleEmployeesFragment.onSearchTextChanged(target as ConsoleEmployeesFragment)
            }
            23 -> {
                (target as ConsoleThreadViewModel).loadNewerMessages()
            }
            24 -> {
                ConsoleThreadsFragment.applySearchText(target as ConsoleThreadsFragment)
            }

            25 -> {
                // Two hops are needed: target is a RefreshTask whose own target is the
                // application, and the application's repository holder yields the notifier that
                // checks for messages.
                val checker = ((target as `in`.ralvito.staffnote.RefreshTask).target as StaffNoteApp).messageRepository.get() as BackgroundNotifier
                checker.checkForNewMessages()
            }
            26 -> {
                val v = target as SwipeRefreshLayout
                SwipeRefreshLayout.Q
                v.l()
            }
            27 -> {
                val app = target as SessionManager
                val appContext = app.appContext
                // A RuntimeException while clearing tables is ignored, so both preference files
                // are still cleared afterward.
                try {
                    (app.sessionCache.get() as AppDatabase).clearAllTables()
                } catch (ignored: RuntimeException) {
                }

                // Mode 0 is MODE_PRIVATE, and apply() writes the cleared values asynchronously.
                appContext.getSharedPreferences("chat_sync", 0).edit().clear().apply()

                appContext.applicationContext.getSharedPreferences("background_check", 0).edit()
                    .clear().apply()
            }
            28 -> {
                // Wraps the same binding in a SwitchCallback of kind 23 and queues it on the
                // binding's event store.
                val binding = target as EmptyStateBinding
                (binding.store as EventStore).enqueue(
                    SwitchCallback(23, binding)
                )
            }
            else -> {
                // Any kind not listed detaches the handle's view from its parent. Nothing happens
                // when the parent is not a ViewGroup, including when it is null.
                val v = (target as ViewHandle).view
                val parent = v.parent
                if (parent is ViewGroup) {
                    parent.removeView(v)
                }
            }
        }
    }
}
