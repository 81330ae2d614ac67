/*
 * Packs several unrelated roles into one class: whichever constructor runs fills the two fields,
 * payload and number, and the method matching that role reads them back with casts. The theme
 * constructors store a DialogParams and a theme id, which create() turns into a configured
 * DialogBox. The Boolean constructor's default branch stores JPEG at quality 100 for transcode().
 * A BottomSheetBehavior paired with a state serves perform(), and an ArrayList with a cursor
 * serves hasMoreItems(). Calling a method whose cast does not match the constructor used fails
 * with an exception. The companion deletes database files by name.
 */
package app.database.tx

import adapters.CallbackAdapter
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import android.view.View
import dialogs.AlertController
import bytes.ByteArrayResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import commands.SharedPreferencesListener
import dialogs.ChoiceListAdapter
import dialogs.DialogBox
import dialogs.DialogParams
import dialogs.ItemClickHandler
import engine.ImageResource
import items.ItemCallback
import options.DecodeOptions
import transcoding.PreDrawListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections

/**
 * Multi-purpose helper whose role depends on the constructor used: alert dialog builder,
 * bitmap-to-bytes transcoder, bottom sheet state command or list cursor.
 */
open class DialogHelper : PreDrawListener, SharedPreferencesListener {
    /**
     * Role-specific value that each method reads back by casting. It stays null for the kind 7
     * Boolean constructor, which never sets it.
     */
    var payload: Any? = null
    /**
     * Integer paired with payload. Depending on the constructor it is a theme id, a JPEG quality,
     * a bottom sheet state or a list cursor, and it is 0 unless set.
     */
    var number: Int = 0

    /**
     * Stores any value and integer unchanged. When built with a BottomSheetBehavior and a state,
     * perform() reads them from here.
     */
    constructor(kind: Int, value: Any?) {
        this.payload = value
        this.number = kind
    }

    /**
     * Keeps the view model that loadRange() forwards to.
     */
    constructor(m: MobileAuthViewModel, number: Int) {
        this.payload = m
        this.number = number
    }

    /**
     * Resolves the default theme, passing 0 to resolveTheme, before delegating.
     */
    constructor(context: Context) : this(context, DialogBox.resolveTheme(context, 0))

    /**
     * Wraps the context in a ContextThemeWrapper so views inflated for the dialog use the resolved
     * theme. number keeps the raw themeResId, which create() passes to DialogBox.
     */
    constructor(context: Context, themeResId: Int) {
        this.payload = DialogParams(
                ContextThemeWrapper(
                        context,
                        DialogBox.resolveTheme(context, themeResId)))
        this.number = themeResId
    }

    /**
     * Both branches store the list and leave number at 0, so the hasMoreItems() cursor starts at
     * the first element.
     */
    constructor(kind: Int, list: ArrayList<*>) {
        when (kind) {
            5 -> this.payload = list
            else -> {
                this.number = 0
                this.payload = list
            }
        }
    }

    /**
     * The flag is never read; kind alone picks the setup. Kind 4 builds a one-element list holding
     * null with the cursor at 1, so hasMoreItems() is false at once (1 < 1). Kind 7 only sets
     * number to 4. Any other kind prepares transcode() with JPEG at quality 100.
     */
    constructor(kind: Int, flag: Boolean) {
        when (kind) {
            4 -> {
                this.number = 1
                this.payload = Collections.singletonList<Any?>(null)
            }
            7 -> this.number = 4
            else -> {
                this.payload = Bitmap.CompressFormat.JPEG
                this.number = 100
            }
        }
    }

    /** Returns true if more items could be loaded */
    fun hasMoreItems() = number < (this.payload as ArrayList<*>).size

    /**
     * Forwards the range to the view model, adapting the ItemCallback through CallbackAdapter.
     * start and count pass through unchecked.
     */
    fun loadRange(callback: ItemCallback, start: Int, count: Int) {
        (payload as MobileAuthViewModel)
                .requestRange(CallbackAdapter(callback), start, count)
    }

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(databaseName: String) {
            // ":memory:" names an in-memory database with no file behind it, so nothing is
            // deleted. The match ignores case.
            if (databaseName.equals(":memory:", ignoreCase = true)) {
                return
            }
            // Trim surrounding whitespace and control characters; blank names are skipped
            var i = 0
            // i and i2 close in from both ends. The loop first advances i past characters at or
            // below space, then, once a visible one is found, moves i2 back the same way.
            var i2 = databaseName.length - 1
            var startFound = false
            while (i <= i2) {
                // Looks at the start until a visible character is found, and at the end after
                // that.
                val isBlank: Boolean = databaseName[if (!startFound) i else i2] <= ' '
                if (!startFound) {
                    if (!isBlank) {
                        startFound = true
                    } else {
                        i++
                    }
                } else if (!isBlank) {
                    break
                } else {
                    i2--
                }
            }
            // An all-blank name leaves i past i2 and yields an empty substring; for "  " the loop
            // ends with i=2 and i2=1. The trimmed range only feeds this emptiness test, and the
            // untrimmed name is what gets deleted.
            if (databaseName.subSequence(i, i2 + 1).toString().length == 0) {
                return
            }
            try {
                // Any exception from the delete is swallowed, so failures never reach the caller.
                SQLiteDatabase.deleteDatabase(File(databaseName))
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Compresses the bitmap into memory using the format in payload and the quality in number. It
     * then recycles the source so only the byte array is returned.
     */
    override fun transcode(resource: ImageResource, options: DecodeOptions): ImageResource {
        val conversionRate = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(payload as Bitmap.CompressFormat, number, conversionRate)
        resource.recycle()
        return ByteArrayResource(
               conversionRate.toByteArray()
        )
    }

    /**
     * Applies number as the state of the BottomSheetBehavior in payload and always reports the
     * event as handled.
     */
    override fun perform(view: View): Boolean {
        (payload as BottomSheetBehavior<*>).setState(number)
        return true
    }

    /** Returns a new [DialogBox] with the arguments supplied to this builder. */
    fun create(): DialogBox {
        val params = payload as DialogParams

        // Create the dialog
        val dialog = DialogBox(params.context, number)
        // A custom title view takes precedence, and the title text and icon are then skipped
        // entirely.
        val view = params.customTitleView
        val controller = dialog.controller

        if (view != null) {
            controller.customTitleView = view
        } else {
            val charSequence = params.title
            if (charSequence != null) {
                controller.title = charSequence
                // The title view is updated only if it already exists. The controller field and
                // window title are set either way.
                val textView = controller.titleView
                if (textView != null) {
                    textView.setText(charSequence)
                }
                controller.window.setTitle(charSequence)
            }
            val drawable = params.icon
            if (drawable != null) {
                controller.icon = drawable
                val imageView = controller.iconView
                if (imageView != null) {
                    // 0 is View.VISIBLE, so the icon view is shown only when an icon is supplied.
                    imageView.setVisibility(0)
                    controller.iconView.setImageDrawable(drawable)
                }
            }
        }
        val charSequence2 = params.message
        if (charSequence2 != null) {
            controller.message = charSequence2
            val textView2 = controller.messageView
            if (textView2 != null) {
                textView2.setText(charSequence2)
            }
        }
        val charSequence3 = params.positiveText
        if (charSequence3 != null) {
            // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids. A
            // button is added only when its text is set, and its listener may be null.
            controller.setButton(-1, charSequence3, params.positiveListener)
        }
        val charSequence4 = params.negativeText
        if (charSequence4 != null) {
            controller.setButton(-2, charSequence4, params.negativeListener)
        }
        val charSequence5 = params.neutralText
        if (charSequence5 != null) {
            controller.setButton(-3, charSequence5, params.neutralListener)
        }
        // A supplied adapter wins over items. Without one, items feed a ChoiceListAdapter that
        // uses the single-choice or the plain row layout.
        if (params.items != null || params.adapter != null) {
            val listView = params.inflater.inflate(controller.listLayout, null) as AlertController.RecycleListView
            val layout = if (params.isSingleChoice) controller.singleChoiceItemLayout else controller.listItemLayout
            val adapter = params.adapter
            controller.adapter = adapter ?: ChoiceListAdapter(params.context, layout, android.R.id.text1, params.items)
            controller.checkedItem = params.checkedItem

            if (params.onClickListener != null) {
                // Row clicks are routed through ItemClickHandler, which gets both params and
                // controller, only when a click listener was given.
                listView.setOnItemClickListener(ItemClickHandler(params, controller))
            }

            if (params.isSingleChoice) {
                // 1 is ListView.CHOICE_MODE_SINGLE, so the list tracks one checked row.
                listView.setChoiceMode(1)
            }

            controller.listView = listView
        }
        val view2 = params.view
        if (view2 != null) {
            controller.view = view2
            controller.viewSpacingSpecified = false
        }
        dialog.setCancelable(params.cancelable)
        // Cancel on touch outside is switched on only for cancelable dialogs.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // The cancel and dismiss listeners are explicitly cleared, while the key listener is set
        // only if one was given.
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val onKeyListener = params.onKeyListener
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener)
        }
        return dialog
    }

    fun showDialog() {
        // Builds a fresh dialog on each call, so repeated calls show separate instances.
        create().show()
    }
}
