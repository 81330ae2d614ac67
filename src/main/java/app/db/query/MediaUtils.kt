/*
 * Gathers unrelated helpers: an image-pick pipeline that copies or re-encodes a picked image into
 * the app cache, protobuf wire-format readers, key-event dispatch shims, edge-effect and
 * back-event adapters, and small bundle, name and size helpers. The image path starts in
 * pickImage, which asks resolveMimeType, queryDisplayName, getFileSize and readExifOrientation
 * about the URI, writes into chatImagesDir, and uses rotateBitmapByOrientation and photoNameFor on
 * its re-encode branch. The wire readers return the next read position and leave the decoded value
 * in the shared registers object, so a caller must take that value before the next read overwrites
 * it. Reflection lookups and the alpha fallback live in companion fields, and no shown code ever
 * resets them.
 */
package app.db.query

import app.database.tx.y_2
import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.provider.OpenableColumns
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import android.widget.EdgeEffect
import android.window.BackEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.model.WorkSpec
import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.crypto.tink.shaded.protobuf.b1_2
import protobuf.d_2
import com.google.crypto.tink.shaded.protobuf.e1_2
import com.google.crypto.tink.shaded.protobuf.q1_2
import com.google.crypto.tink.shaded.protobuf.x_2
import com.google.crypto.tink.shaded.protobuf.Internal.ProtobufList
import androidx.core.view.KeyEventDispatcher
import androidx.work.impl.model.WorkGenerationalId
import `in`.ralvito.staffnote.NavGraphDirections
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.core.network.ApiException
import `in`.ralvito.staffnote.data.remote.dto.AuthResponseDto
import `in`.ralvito.staffnote.data.remote.dto.ProfileDto
import `in`.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto
import `in`.ralvito.staffnote.domain.model.DeviceLockInfo
import `in`.ralvito.staffnote.ui.chat.PickedMedia
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.security.cert.Certificate
import java.util.Arrays
import java.util.concurrent.Executor
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import r0.u0_2
import r0.v0_2
import r2.g0_2
import app.common.ApiResult
import util.ViewUtils
import y2.c0_2
import y2.w_2

/**
 * Subclasses supply the support flag, the version and the text and view hooks, while the two
 * concrete alpha methods share the companion flag alphaSupported. Because that flag is
 * process-wide, the first NoSuchMethodError in any instance moves every instance onto the plain
 * View alpha property for the rest of the process.
 */
abstract class MediaUtils {
    abstract val isSupported: kotlin.Boolean

    abstract val minVersion: kotlin.Int

    /**
     * Reads the transition alpha of [view]; once that method is missing, falls back to [View.getAlpha].
     */
    open fun getViewAlpha(view: android.view.View): kotlin.Float {
        // Catching NoSuchMethodError, rather than testing an API level, lets the g0_2 call run
        // wherever it links and drop out only where it does not.
        if (alphaSupported) {
            try {
                return g0_2.a(view)
            } catch (e: NoSuchMethodError) {
                // The flag is cleared before control falls through, so this same call still
                // returns a value, from view.alpha.
                alphaSupported = false
            }
        }
        return view.alpha
    }

    /**
     * Sets the transition alpha of [view]; once that method is missing, falls back to [View.setAlpha].
     */
    open fun setViewAlpha(view: android.view.View, value: kotlin.Float) {
        if (alphaSupported) {
            try {
                g0_2.b(view, value)
                // The early return keeps a successful call from also writing the plain alpha
                // property. Only the error branch reaches the fallback setter below.
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.alpha = value
    }

    abstract fun animateAlpha(view: android.view.View, visibility: kotlin.Int): android.view.ViewPropertyAnimator?

    abstract fun setVisibleState(visible: kotlin.Boolean)

    abstract fun setEnabledState(enabled: kotlin.Boolean)

    abstract fun updateMargins(
        view: android.view.View,
        params: android.view.ViewGroup.MarginLayoutParams
    ): kotlin.Int

    abstract fun wrapTransformation(original: TransformationMethod?): android.text.method.TransformationMethod?

    abstract fun applyInputFilters(inputFilter: kotlin.Array<android.text.InputFilter>): kotlin.Array<android.text.InputFilter>

    @Throws(androidx.datastore.preferences.protobuf.y_2::class)
    abstract fun decodeText(bytes: kotlin.ByteArray, offset: kotlin.Int, length: kotlin.Int): kotlin.String

    abstract fun encodeText(offset: kotlin.Int, length: kotlin.Int, text: kotlin.String, out: kotlin.ByteArray): kotlin.Int

    companion object {
        const val NO_MODE: kotlin.Int = 0

        const val NO_STATE: kotlin.Int = 0

        const val NO_OPTION: kotlin.Int = 0

        const val NO_FLAGS: kotlin.Int = 0

        /**
         * Set to true after the first lookup of onMenuKeyEvent, whether or not the method was
         * found. A missing method is therefore looked up only once, and onMenuKeyEventMethod stays
         * null from then on.
         */
        @JvmField
        var reflectionChecked = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        /**
         * Plays the same once-only role for the Dialog listener field. Once it is true,
         * dialogKeyListenerField is used as found, or stays null.
         */
        @JvmField
        var keyListenerChecked = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        /**
         * Starts true and is only ever set to false, by getViewAlpha or setViewAlpha, when the
         * g0_2 call is missing.
         */
        @JvmField
        var alphaSupported = true

        @JvmField
        var reflectedField: Field? = null

        @JvmField
        var reflectedFieldChecked = false

        /**
         * Joins the items one per line and closes the block with "},"; an empty collection gives " }".
         */
        @JvmStatic
        fun joinWithIndent(collection: Collection<*>): kotlin.String {
            // Each item is rendered with toString, and every line, including the empty first and
            // last lines, gets the default four-space indent. For example, listOf("a", "b") joins
            // to "\na,\nb\n", which becomes "    \n    a,\n    b\n    " before "}," is appended.
            if (!collection.isEmpty()) {
                return collection.joinToString(",\n", "\n", "\n").prependIndent() + "},"
            }
            return " }"
        }

        @JvmStatic
        fun toGenerationalId(spec: WorkSpec): WorkGenerationalId {
            // Copies only the id and generation, so two specs with the same pair give equal ids.
            return WorkGenerationalId(spec.id, spec.generation)
        }

        /**
         * Builds the handshake of [session]; a null or NULL cipher suite or protocol is rejected.
         */
        @JvmStatic
        fun handshakeOf(session: SSLSession): okhttp3.Handshake? {
            // One empty list serves as the fallback for missing peer certificates, unverified
            // peers and missing local certificates.
            val emptyCertificates: List<Certificate> = emptyList()
            val cipherSuite: kotlin.String? = session.cipherSuite
            if (cipherSuite != null) {
                // The two NULL suite names mean that no cipher was negotiated, so they are refused
                // before any lookup by name.
                if (cipherSuite != "TLS_NULL_WITH_NULL_NULL" && cipherSuite != "SSL_NULL_WITH_NULL_NULL") {
                    val suite = okhttp3.CipherSuite.forJavaName(cipherSuite)
                    val protocol: kotlin.String? = session.protocol
                    if (protocol != null) {
                        if ("NONE" != protocol) {
                            val tlsVersion = okhttp3.TlsVersion.forJavaName(protocol)
                            // Reading peerCertificates throws SSLPeerUnverifiedException when the
                            // peer was not authenticated. That case is turned into an empty list
                            // instead of failing the whole handshake; localCertificates does not
                            // throw it, so it needs no try.
                            val peerCertificates: List<Certificate> = try {
                                val certificates: kotlin.Array<Certificate>? = session.peerCertificates
                                if (certificates != null) {
                                    // Arrays.copyOf copies the session's array before it is
                                    // wrapped, so the handshake does not hold the array the
                                    // session returned.
                                    okhttp3.internal.immutableListOf(*Arrays.copyOf(certificates, certificates.size))
                                } else {
                                    emptyCertificates
                                }
                            } catch (e: SSLPeerUnverifiedException) {
                                emptyCertificates
                            }
                            val localCertificates: kotlin.Array<Certificate>? = session.localCertificates
                            return okhttp3.Handshake.get(
                                tlsVersion,
                                suite,
                                localCertificates = if (localCertificates != null) {
                                    okhttp3.internal.immutableListOf(*Arrays.copyOf(localCertificates, localCertificates.size))
                                } else {
                                    emptyCertificates
                                },
                                peerCertificates = peerCertificates
                            )
                        }
                        // Every rejected case calls an n6.r_2 helper with a message. If that call
                        // returns, control falls through to the final return null.
                        n6.r_2.q("tlsVersion == NONE")
                    } else {
                        n6.r_2.p("tlsVersion == null")
                    }
                } else {
                    n6.r_2.q("cipherSuite == " + cipherSuite)
                }
            } else {
                n6.r_2.p("cipherSuite == null")
            }
            return null
        }

        @JvmStatic
        fun getDistance(edgeEffect: android.widget.EdgeEffect): kotlin.Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return edgeEffect.getDistance()
            }
            // Operate as a no-op with the most likely return value for pre-S, i.e. 0
            return 0f
        }

        @JvmStatic
        fun handleAuthNavigation(
            activity: Fragment,
            result: ApiResult,
            companyCode: kotlin.String,
            identifier: kotlin.String,
            snackbarView: View
        ): kotlin.Boolean {
            // The result means handled. Loading, success, a missing error and the three known
            // codes all return true, and only an unrecognised error code returns false, which
            // leaves that case to the caller.
            if (result.isLoading()) return true

            val code: kotlin.String

            // Among successful logins, only one with a blocking subscription and an employee
            // profile goes to the blocked screen. Every other success, including null data, a null
            // subscription or a non-employee profile, goes home.
            if (result.isSuccess()) {
                val authData: AuthResponseDto? = result.data as AuthResponseDto?
                if (authData != null) {
                    val sub: SubscriptionStatusDto? = authData.subscription
                    if (sub != null && sub.isBlocking()) {
                        val profile: ProfileDto? = authData.profile
                        if (profile != null && profile.isEmployee()) {
                            NavHostFragment.findNavController(activity).navigate(NavGraphDirections.actionGlobalSubscriptionBlocked())
                            return true
                        }
                    }
                }
                NavHostFragment.findNavController(activity).navigate(NavGraphDirections.actionGlobalHome())
                return true
            }

            val error: ApiException? = result.error
            // A result that is neither loading nor success but carries no error still counts as
            // handled, after a generic unknown-error snackbar on snackbarView.
            if (error == null) {
                ViewUtils.showSnackbar(snackbarView, activity.getString(R.string.error_unknown), null, null)
                return true
            }
            code = error.code

            when (code) {
                "DEVICE_LOCKED" -> {
                    // The lock details come from the error itself, and companyCode and identifier
                    // are added next to them. The destination therefore receives everything it
                    // shows without another request.
                    val info: DeviceLockInfo = DeviceLockInfo.fromException(error, companyCode, identifier)
                    val navController = NavHostFragment.findNavController(activity)
                    val action = NavGraphDirections.actionGlobalDeviceLocked()
                    action.arguments.put("deviceName", info.deviceName)
                    action.arguments.put("lastSeen", info.lastSeen)
                    action.arguments.put("contactEmail", info.contactEmail)
                    action.arguments.put("contactPhone", info.contactPhone)
                    action.arguments.put("selfRelease", info.selfRelease)
                    action.arguments.put("companyCode", companyCode)
                    action.arguments.put("identifier", identifier)
                    navController.navigate(action)
                    return true
                }
                "SUBSCRIPTION_EXPIRED", "SUBSCRIPTION_SUSPENDED" -> {
                    // Both subscription codes lead to the same destination as the blocked-employee
                    // success case above.
                    NavHostFragment.findNavController(activity).navigate(NavGraphDirections.actionGlobalSubscriptionBlocked())
                    return true
                }
                else -> return false
            }
        }

        @JvmStatic
        fun isWhitespaceChar(ch: kotlin.Char): kotlin.Boolean {
            // Either test alone misses characters; for example, the no-break space U+00A0 passes
            // isSpaceChar but not isWhitespace, so both are checked.
            return Character.isWhitespace(ch) || Character.isSpaceChar(ch)
        }

        /**
         * 图片文件名格式化：去掉原扩展名，统一为 .jpg；原名为空时用 "photo_" + 时间戳。
         */
        @JvmStatic
        fun photoNameFor(originalName: kotlin.String?): kotlin.String {
            // Trimming drops every character up to and including a space at either end. For
            // example, " IMG_01.png " gives "IMG_01.jpg", "archive.tar.gz" gives
            // "archive.tar.jpg", and ".hidden" keeps its leading dot because only dot > 0 counts
            // as an extension, giving ".hidden.jpg".
            val stem: kotlin.String = if (originalName == null || originalName.trim { it <= ' ' }.isEmpty()) {
                "photo_" + java.lang.System.currentTimeMillis()
            } else {
                val n: kotlin.String = originalName.trim { it <= ' ' }
                val dot: kotlin.Int = n.lastIndexOf('.')
                if (dot > 0) n.substring(0, dot) else n
            }
            return stem + ".jpg"
        }

        /**
         * Runs [block] on [executor] and reports its progress through the returned operation's state
         * and result.
         */
        @JvmStatic
        fun executeOperation(tracer: w_2, label: kotlin.String, executor: Executor, block: () -> Unit): w_2 {
            // The state holder starts at w_2.e. The completer is wired to the future in both
            // directions before the task is queued, so the task built from s_2 can complete the
            // future that is returned.
            val state = MutableLiveData(w_2.e)
            val completer = androidx.concurrent.futures.k_2()
            completer.c = androidx.concurrent.futures.q_2()
            val safeFuture = androidx.concurrent.futures.n_2(completer)
            completer.b = safeFuture
            completer.a = c0_2::class.java
            try {
                executor.execute(c.s_2(tracer, label, block, state, completer, 1))
                // This runs only once execute has accepted the task. If execute throws, for
                // example when the executor rejects work, the exception goes to safeFuture
                // instead, and a w_2 is still returned.
                completer.a = Unit
            } catch (e: Exception) {
                safeFuture.h.setException(e)
            }
            return w_2(state, safeFuture)
        }

        /** 上传大小上限（字节）：视频 25 MB，非图片文件 10 MB，其余 5 MB。 */
        @JvmStatic
        fun maxUploadBytes(kind: kotlin.String?, mime: kotlin.String?): kotlin.Long {
            // Worked cases: ("video", anything) gives 25 × 1,048,576 bytes, ("file",
            // "application/pdf") or ("file", null) gives 10 MB, and ("file", "image/png"),
            // ("image", null) or a null kind gives 5 MB.
            if ("video" == kind) {
                return 26214400L
            }
            if ("file" == kind && (mime == null || !mime.startsWith("image/"))) {
                return 10485760L
            }
            return 5242880L
        }

        @JvmStatic
        fun maxUploadLabel(kind: kotlin.String?, mime: kotlin.String?): kotlin.String {
            // The label is chosen by comparing the limit with the two larger constants, so any
            // value other than those two prints as "5 MB".
            val limit: kotlin.Long = maxUploadBytes(kind, mime)
            if (limit == 26214400L) {
                return "25 MB"
            }
            if (limit == 10485760L) {
                return "10 MB"
            }
            return "5 MB"
        }

        @JvmStatic
        fun chatMediaDir(context: android.content.Context): File {
            // The result of mkdirs is not checked, so the returned File may name a directory that
            // does not exist if creation failed.
            val dir: File = File(context.getCacheDir(), "chat_media")
            if (!dir.exists()) dir.mkdirs()
            return dir
        }

        /**
         * Reads a length-delimited message at [offset] into [message] and returns the position after it.
         */
        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeMessageField(
            message: Any,
            schema: b1_2<Any>,
            bytes: kotlin.ByteArray,
            offset: kotlin.Int,
            limit: kotlin.Int,
            registers: d_2
        ): kotlin.Int {
            // A first byte that reads as non-negative is a one-byte length from 0 to 127. A
            // negative one has its continuation bit set; for example, bytes 0x96 0x01 make
            // decodeVarint32Tail compute 22 | (1 shl 7) = 150, with the position two bytes past
            // offset.
            var position: kotlin.Int = offset + 1
            var length: kotlin.Int = bytes[offset].toInt()
            if (length < 0) {
                position = decodeVarint32Tail(length, bytes, position, registers)
                length = registers.a
            }
            // Comparing length with limit - position, rather than position + length with limit,
            // cannot overflow Int when a corrupt length is huge.
            if (length < 0 || length > limit - position) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.g()
            }
            val end: kotlin.Int = position + length
            // The schema gets the exact end of this message, so it cannot read into the following
            // field. The message is then left in registers.c for the caller.
            schema.f(message, bytes, position, end, registers)
            registers.c = message
            return end
        }

        @JvmStatic
        fun onPullDistance(edgeEffect: android.widget.EdgeEffect, deltaDistance: kotlin.Float, displacement: kotlin.Float): kotlin.Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return edgeEffect.onPullDistance(deltaDistance, displacement)
            }
            // Before S, onPull is the closest approximation and consumes the whole delta
            edgeEffect.onPull(deltaDistance, displacement)
            return deltaDistance
        }

        /**
         * 图片选择：把 URI 复制或压缩成应用缓存 chat_images 下的文件；失败时返回 [PickedMedia.error]。
         */
        @JvmStatic
        fun pickImage(
            context: android.content.Context,
            uri: android.net.Uri,
            chatId: kotlin.String
        ): PickedMedia {
            // Every pass over the image opens its own stream from the resolver, because a stream
            // is used up once it has been read. These passes are the bounds probe, the EXIF read,
            // and then either the byte copy or the full decode.
            val resolver: android.content.ContentResolver = context.getContentResolver()
            val originalMime: kotlin.String? = resolveMimeType(resolver, uri, null)
            val originalName: kotlin.String? = queryDisplayName(resolver, uri)
            val outDir: File = chatImagesDir(context)
            // The output name always ends in .jpg, even on the copy branch, which keeps the source
            // bytes unchanged.
            val outFile: File = File(outDir, "pick_" + java.lang.System.currentTimeMillis() + ".jpg")
            try {
                val bounds = BitmapFactory.Options()
                // With inJustDecodeBounds, only the header is parsed, so the width and height are
                // known without allocating pixels.
                bounds.inJustDecodeBounds = true
                resolver.openInputStream(uri).use { probe ->
                    if (probe == null) return PickedMedia.error(chatId)
                    BitmapFactory.decodeStream(probe, null, bounds)
                } // probe closed here
                // getFileSize returns -1 when the size is unknown. The srcBytes > 0L test below
                // sends such images to the re-encode branch even when they are small.
                val srcBytes: kotlin.Long = getFileSize(resolver, uri)
                val exifOrientation: kotlin.Int = readExifOrientation(resolver, uri)
                // 快速短路：不超过 5MB、宽高不超 2048、EXIF 方向为正常或未定义 —— 直接字节拷贝
                val shouldPassthrough: kotlin.Boolean = srcBytes <= (5 shl 20).toLong() && srcBytes > 0L
                        && bounds.outWidth <= 2048 && bounds.outHeight <= 2048
                        && (exifOrientation == android.media.ExifInterface.ORIENTATION_NORMAL
                        || exifOrientation == android.media.ExifInterface.ORIENTATION_UNDEFINED)
                // On this branch the bytes are copied in 16 KB chunks unchanged. For example, a 1
                // MB 800×600 PNG with normal orientation is staged as pick_<millis>.jpg while
                // keeping the PNG content.
                if (shouldPassthrough) {
                    resolver.openInputStream(uri).use { forkInput ->
                        FileOutputStream(outFile).use { out ->
                            if (forkInput == null) return PickedMedia.error(chatId)
                            val buf = ByteArray(16384)
                            while (true) {
                                val read: kotlin.Int = forkInput.read(buf)
                                if (read == -1) break
                                out.write(buf, 0, read)
                            }
                            out.flush()
                        }
                    }
                    // Because the bytes are unchanged, the original image MIME type is kept. Only
                    // a missing or non-image type becomes image/jpeg.
                    val stagedMime: kotlin.String? = if (originalMime != null && originalMime.startsWith("image/"))
                        originalMime else "image/jpeg"
                    return PickedMedia(
                        0,
                        android.net.Uri.fromFile(outFile),
                        chatId,
                        stagedMime,
                        if (originalName != null) originalName else "photo_" + java.lang.System.currentTimeMillis() + ".jpg",
                        outFile.length(),
                        null
                    )
                }
                // ---- 慢路径：降采样、按 EXIF 旋转，再压缩为 JPEG
                val opts = BitmapFactory.Options()
                // The sample size doubles until both sides fit in 2048. For a 5000×3000 image,
                // sample 2 leaves 2500×1500, which is still too wide, and sample 4 gives 1250×750,
                // so 4 is used.
                val w0: kotlin.Int = bounds.outWidth
                val h0: kotlin.Int = bounds.outHeight
                var sample = 1
                while (w0 / sample > 2048 || h0 / sample > 2048) sample *= 2
                opts.inSampleSize = sample
                val decoded: android.graphics.Bitmap? = resolver.openInputStream(uri).use { ins ->
                    if (ins == null) return PickedMedia.error(chatId)
                    BitmapFactory.decodeStream(ins, null, opts)
                } // ins closed here
                // decodeStream returns null for data it cannot decode, and that case becomes the
                // same error result as an exception.
                if (decoded == null) return PickedMedia.error(chatId)
                // rotateBitmapByOrientation may recycle decoded, so from here on only bmp is used.
                val bmp: android.graphics.Bitmap = rotateBitmapByOrientation(decoded, exifOrientation)
                // 用 finally 兜底回收 bmp
                try {
                    // Each pass reopens outFile, which truncates it, and writes a full JPEG.
                    // Quality steps through 88, 76, 64, 52 and 40 and stops at the first result of
                    // at most 5 MB, or after the pass at 40, whatever its size.
                    var quality = 88
                    while (true) {
                        FileOutputStream(outFile).use { compStream ->
                            if (!bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, compStream))
                                // A false from compress becomes an IOException, which the outer
                                // catch turns into PickedMedia.error.
                                throw java.io.IOException("compress failed")
                        }
                        if (outFile.length() <= 5 shl 20 || quality <= 40) break
                        quality -= 12
                    }
                    return PickedMedia(
                        0,
                        android.net.Uri.fromFile(outFile),
                        chatId,
                        "image/jpeg",
                        photoNameFor(originalName),
                        outFile.length(),
                        null
                    )
                } finally {
                    // The bitmap is recycled on both the return and the exception paths. The
                    // result refers only to the file on disk, never to bmp.
                    bmp.recycle()
                }
            } catch (ioe: java.io.IOException) {
                // IO failures, a SecurityException from a URI whose access has been lost, and
                // OutOfMemoryError from a large decode all give the same error result for chatId.
                return PickedMedia.error(chatId)
            } catch (defensive: SecurityException) {
                return PickedMedia.error(chatId)
            } catch (defensive: OutOfMemoryError) {
                return PickedMedia.error(chatId)
            }
        }

        /**
         * Reads the emoji metadata list from the "meta" table of a font file.
         */
        @JvmStatic
        fun readFontMetadata(buffer: MappedByteBuffer): g1.b_2? {
            // duplicate shares the content but has its own position and byte order, so the
            // caller's buffer position is not moved. The header is read big-endian, as OpenType
            // tables are stored.
            val data: ByteBuffer = buffer.duplicate()
            data.order(ByteOrder.BIG_ENDIAN)
            (data as Buffer).position(data.position() + 4)
            // The table count is read as unsigned. A count above 100 is refused before the table
            // directory is walked.
            val tableCount: kotlin.Int = data.short.toInt() and 0xffff
            if (tableCount <= 100) {
                (data as Buffer).position(data.position() + 6)
                var mapIndex = 0
                var tableIndex = 0
                var metaOffset: kotlin.Long
                while (true) {
                    if (tableIndex >= tableCount) {
                        metaOffset = -1L
                        break
                    }
                    // Each record is read as tag, then checksum (skipped), then offset, then
                    // length (skipped). metaOffset ends as -1 only when no tag matched.
                    val tag: kotlin.Int = data.int
                    (data as Buffer).position(data.position() + 4)
                    metaOffset = data.int.toLong() and 0xffffffffL
                    (data as Buffer).position(data.position() + 4)
                    // 'meta'
                    if (1835365473 == tag) {
                        break
                    }
                    tableIndex++
                }
                if (metaOffset != -1L) {
                    // Moving by metaOffset minus the current position lands on absolute offset
                    // metaOffset. The following 12-byte skip passes the meta header fields that
                    // come before the data-map count.
                    val skip: kotlin.Int = (metaOffset - data.position()).toInt()
                    (data as Buffer).position(data.position() + skip)
                    (data as Buffer).position(data.position() + 12)
                    val mapCount: kotlin.Long = data.int.toLong() and 0xffffffffL
                    while (mapIndex < mapCount) {
                        val tag: kotlin.Int = data.int
                        val dataOffset: kotlin.Long = data.int.toLong() and 0xffffffffL
                        // The third field of each data map, its length, is read only to advance to
                        // the next map.
                        data.int
                        // 'Emji' or 'emji'
                        if (1164798569 != tag && 1701669481 != tag) {
                            mapIndex++
                            continue
                        }
                        (data as Buffer).position((dataOffset + metaOffset).toInt())
                        val metadata = g1.b_2()
                        // The payload is read as little-endian from here: the root offset leads to
                        // the table, and the signed offset stored at the table leads back to its
                        // vtable. These positions and the vtable's first short are stored on the
                        // g1.b_2 result.
                        data.order(ByteOrder.LITTLE_ENDIAN)
                        val rootOffset: kotlin.Int = data.getInt(data.position())
                        val tablePosition: kotlin.Int = data.position() + rootOffset
                        metadata.j = data
                        metadata.g = tablePosition
                        val vtableStart: kotlin.Int = tablePosition - data.getInt(tablePosition)
                        metadata.h = vtableStart
                        metadata.i = (metadata.j as ByteBuffer).getShort(vtableStart).toInt()
                        return metadata
                    }
                }
                // A missing meta table or the absence of an emoji data map both end here. If the
                // n6.r_2 call returns, the result is null.
                n6.r_2.q("Cannot read metadata.")
                return null
            }
            n6.r_2.q("Cannot read metadata.")
            return null
        }

        /* ---------- mime 推断 ---------- */
        @JvmStatic
        fun resolveMimeType(
            resolver: android.content.ContentResolver,
            uri: android.net.Uri,
            fallback: kotlin.String?
        ): kotlin.String? {
            var mime: kotlin.String? = null
            try {
                // RuntimeExceptions from the provider are swallowed, so the extension fallback
                // below still runs.
                mime = resolver.getType(uri)
            } catch (ignored: kotlin.RuntimeException) {
            }
            if (mime == null || mime.isEmpty() || "*/*" == mime) {
                val url: kotlin.String? = uri.toString()
                val ext: kotlin.String? = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url)
                if (ext != null && !ext.isEmpty()) {
                    mime = android.webkit.MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(ext.lowercase(java.util.Locale.getDefault()))
                }
            }
            return if (mime != null && !mime.isEmpty()) mime else fallback
        }

        /**
         * Obtain a content URI for [file] via [FileProvider]; null when the file is outside the configured paths.
         */
        @JvmStatic
        fun getFileUri(context: android.content.Context, file: java.io.File): android.net.Uri? {
            try {
                // The authority is built from the package name, so it has to equal the authority
                // under which the app's FileProvider is declared.
                return androidx.core.content.FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider",
                    file)
            } catch (e: kotlin.IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        fun toBackEventCompat(backEvent: android.window.BackEvent): w1.b_2 {
            val touchX: kotlin.Float = backEvent.touchX
            val touchY: kotlin.Float = backEvent.touchY
            val progress: kotlin.Float = backEvent.progress
            val swipeEdge: kotlin.Int = backEvent.swipeEdge
            // Frame time is read by reflection only on SDK 36 and later, and is 0 below that.
            // Reflection exceptions are not caught here and reach the caller.
            val frameTime: kotlin.Long = if (Build.VERSION.SDK_INT >= 36) {
                backEvent.javaClass.getMethod("getFrameTimeMillis").invoke(backEvent) as kotlin.Long
            } else {
                0L
            }
            return w1.b_2(progress, touchX, touchY, swipeEdge, frameTime)
        }

        /* ---------- 文件大小（优先 OpenableColumns.SIZE，缺省走 File.length）---------- */
        @JvmStatic
        fun getFileSize(resolver: android.content.ContentResolver, uri: android.net.Uri): kotlin.Long {
            try {
                // use closes the cursor even when the return inside it fires. A missing column, an
                // empty cursor or a null SIZE falls through to the file check.
                resolver.query(
                    uri,
                    arrayOf(android.provider.OpenableColumns.SIZE),
                    null, null, null
                ).use { c ->
                    if (c != null && c.moveToFirst()) {
                        val idx: kotlin.Int = c.getColumnIndex(android.provider.OpenableColumns.SIZE)
                        if (idx >= 0 && !c.isNull(idx)) {
                            return c.getLong(idx)
                        }
                    }
                }
            } catch (ignored: kotlin.RuntimeException) {
            }
            // 兜底：file:// URI 直接看文件长度
            if ("file" == uri.scheme) {
                val p: kotlin.String? = uri.path
                if (p != null) return File(p).length()
            }
            return -1L
        }

        @JvmStatic
        fun buildOrEmpty(builder: e8.j_2<*>): e8.j_2<*> {
            val backing = builder.g
            // After b() runs on builder.g, the builder itself is returned when o is positive, and
            // the shared e8.j_2.h instance is returned otherwise.
            backing.b()
            if (backing.o > 0) {
                return builder
            }
            return e8.j_2.h
        }

        /** Murmur3 mixing step for a hash code. */
        @JvmStatic
        fun smear(hashCode: kotlin.Int): kotlin.Int {
            // Multiplying in Long and then truncating keeps the same low 32 bits as an Int
            // multiplication would, so the result matches 32-bit arithmetic.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun bundleOf(vararg pairs: Pair<kotlin.String, Any?>): Bundle? {
            // The Bundle is pre-sized to the pair count. A null value is stored through putString,
            // so the key is present with a null value.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key: kotlin.String = pair.first
                val value: Any? = pair.second
                // Branch order matters: String is matched by CharSequence, and the typed arrays
                // and Array are matched before Serializable, which arrays also implement. For
                // example, arrayOf("a") goes to putStringArray, while an Array<Int> falls to the
                // Serializable case inside the array branch.
                when (value) {
                    null -> bundle.putString(key, null)
                    is kotlin.Boolean -> bundle.putBoolean(key, value)
                    is kotlin.Byte -> bundle.putByte(key, value)
                    is kotlin.Char -> bundle.putChar(key, value)
                    is kotlin.Double -> bundle.putDouble(key, value)
                    is kotlin.Float -> bundle.putFloat(key, value)
                    is kotlin.Int -> bundle.putInt(key, value)
                    is kotlin.Long -> bundle.putLong(key, value)
                    is kotlin.Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is kotlin.Array<*> -> {
                        // value is known to be an array here, so componentType is never null.
                        val componentType: Class<*> = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as kotlin.Array<Parcelable>)
                        } else if (kotlin.String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as kotlin.Array<kotlin.String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as kotlin.Array<CharSequence>)
                        } else if (Serializable::class.java.isAssignableFrom(componentType)) {
                            bundle.putSerializable(key, value as Serializable)
                        } else {
                            g7.a_2.k("Illegal value array type ", componentType.canonicalName, " for key \"", key, 34)
                            // After the g7.a_2 call, the whole result is null, and entries already
                            // put for earlier pairs are discarded with it.
                            return null
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        g7.a_2.k("Illegal value type ", value.javaClass.canonicalName, " for key \"", key, 34)
                        return null
                    }
                }
            }
            return bundle
        }

        /** 按 EXIF 方向旋转/翻转位图；生成新图时回收原图。 */
        @JvmStatic
        fun rotateBitmapByOrientation(bitmap: android.graphics.Bitmap, orientation: kotlin.Int): android.graphics.Bitmap {
            // Only EXIF values 2 through 8 build a matrix. Any other value, including normal and
            // undefined, returns the same bitmap untouched.
            val matrix = Matrix()
            when (orientation) {
                2 -> matrix.setScale(-1.0f, 1.0f)
                3 -> matrix.setRotate(180.0f)
                4 -> {
                    matrix.setRotate(180.0f)
                    matrix.postScale(-1.0f, 1.0f)
                }
                5 -> {
                    matrix.setRotate(90.0f)
                    matrix.postScale(-1.0f, 1.0f)
                }
                // With a quarter turn the sides swap; for example, 4000×3000 with value 6 comes
                // back 3000×4000. The filter flag smooths the resampled pixels.
                6 -> matrix.setRotate(90.0f)
                7 -> {
                    matrix.setRotate(-90.0f)
                    matrix.postScale(-1.0f, 1.0f)
                }
                8 -> matrix.setRotate(-90.0f)
                else -> return bitmap
            }
            val rotated: android.graphics.Bitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // The input is recycled only when a separate bitmap came back, so the returned bitmap
            // is never a recycled one. Callers must not touch the input after this call.
            if (rotated !== bitmap) {
                bitmap.recycle()
            }
            return rotated
        }

        @JvmStatic
        fun chatImagesDir(context: android.content.Context): File {
            // pickImage writes all of its outputs in this directory. As in chatMediaDir, a failed
            // mkdirs is not reported.
            val dir: File = File(context.getCacheDir(), "chat_images")
            if (!dir.exists()) dir.mkdirs()
            return dir
        }

        @JvmStatic
        fun checkRadix(radix: kotlin.Int) {
            // 2 through 36 pass; for example, 36 returns at once, while 37 or 1 goes to the y2.h_2
            // call with the message and the 2..36 range.
            if (2 <= radix && radix < 37) {
                return
            }
            y2.h_2.g(c0_2.u("radix ", radix, " was not in valid range "), v8.c_2(2, 36, 1))
        }

        /** Closes [closeable]; a failure while closing is added to [cause] when there is one. */
        @JvmStatic
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            // With no pending cause, an exception from close propagates normally. With a cause, it
            // is attached as suppressed, so the original failure stays the primary one. A null
            // closeable does nothing.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                    return
                }
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeBytes(bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            val start: kotlin.Int = decodeVarint32(bytes, position, registers)
            val length: kotlin.Int = registers.a
            // The length is the varint just read. A negative value and a value running past the
            // array each throw a different c0_2 exception.
            if (length < 0) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.e()
            }
            if (length > bytes.size - start) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.g()
            }
            // An empty field reuses the shared empty ByteString instead of copying zero bytes.
            // Other lengths are copied out of bytes, so the result does not depend on the array
            // afterwards.
            if (length == 0) {
                registers.c = com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY
                return start
            }
            registers.c = com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(bytes, start, length)
            return start + length
        }

        /** Little-endian 32-bit value at [position]. */
        @JvmStatic
        fun decodeFixed32(position: kotlin.Int, bytes: kotlin.ByteArray): kotlin.Int {
            // Masking each byte with 0xff stops sign extension. For example, bytes 01 02 03 04
            // give 0x04030201, and FF 00 00 00 gives 255, not -1.
            val low: kotlin.Int = (bytes[position].toInt() and 0xff) or
                    ((bytes[position + 1].toInt() and 0xff) shl 8) or
                    ((bytes[position + 2].toInt() and 0xff) shl 16)
            return ((bytes[position + 3].toInt() and 0xff) shl 24) or low
        }

        /** Little-endian 64-bit value at [position]. */
        @JvmStatic
        fun decodeFixed64(position: kotlin.Int, bytes: kotlin.ByteArray): kotlin.Long {
            // Like decodeFixed32, but over eight bytes with Long shifts, so the bytes at 32 to 56
            // bits are not lost to Int overflow.
            val low: kotlin.Long = (bytes[position].toLong() and 0xffL) or
                    ((bytes[position + 1].toLong() and 0xffL) shl 8) or
                    ((bytes[position + 2].toLong() and 0xffL) shl 16) or
                    ((bytes[position + 3].toLong() and 0xffL) shl 24) or
                    ((bytes[position + 4].toLong() and 0xffL) shl 32) or
                    ((bytes[position + 5].toLong() and 0xffL) shl 40) or
                    ((bytes[position + 6].toLong() and 0xffL) shl 48)
            return ((bytes[position + 7].toLong() and 0xffL) shl 56) or low
        }

        /** Reads consecutive messages carrying the same [tag] into [list]. */
        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeMessageList(
            schema: b1_2<Any>,
            tag: kotlin.Int,
            bytes: kotlin.ByteArray,
            position: kotlin.Int,
            limit: kotlin.Int,
            list: ProtobufList<Any>,
            registers: d_2
        ): kotlin.Int {
            // schema.d() supplies each new message and schema.b runs on it once it has been
            // parsed, before it is added to the list and left in registers.c.
            val first: Any = schema.d()
            var end: kotlin.Int = decodeMessageField(first, schema, bytes, position, limit, registers)
            schema.b(first)
            registers.c = first
            list.add(first)
            while (end < limit) {
                val next: kotlin.Int = decodeVarint32(bytes, end, registers)
                if (tag != registers.a) {
                    // The loop returns end, not next, so a tag that does not match is left unread
                    // for the caller to dispatch.
                    break
                }
                val message: Any = schema.d()
                end = decodeMessageField(message, schema, bytes, next, limit, registers)
                schema.b(message)
                registers.c = message
                list.add(message)
            }
            return end
        }

        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeString(bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            // A zero length gives "" without touching the array. Other lengths are decoded with
            // the a0_2.a charset, and the position moves past the bytes.
            val start: kotlin.Int = decodeVarint32(bytes, position, registers)
            val length: kotlin.Int = registers.a
            if (length < 0) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.e()
            }
            if (length == 0) {
                registers.c = ""
                return start
            }
            registers.c = kotlin.text.String(bytes, start, length, a0_2.a)
            return start + length
        }

        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeStringRequireUtf8(bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            val start: kotlin.Int = decodeVarint32(bytes, position, registers)
            val length: kotlin.Int = registers.a
            if (length < 0) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.e()
            }
            if (length == 0) {
                registers.c = ""
                return start
            }
            // This differs from decodeString only in the decoder used for non-empty text, which
            // here is q1_2.a.p.
            registers.c = q1_2.a.p(bytes, start, length)
            return start + length
        }

        /** Reads one field of any wire type and stores it in [unknownFields]. */
        @JvmStatic
        @Throws(com.google.crypto.tink.shaded.protobuf.c0_2::class)
        fun decodeUnknownField(
            tag: kotlin.Int,
            bytes: kotlin.ByteArray,
            position: kotlin.Int,
            limit: kotlin.Int,
            unknownFields: e1_2,
            registers: d_2
        ): kotlin.Int {
            // The field number is tag ushr 3, and the wire type is tag and 7. Field number 0, wire
            // type 4 (end-group, which is valid only inside the group branch) and types 6 and 7
            // all throw.
            if ((tag ushr 3) == 0) {
                throw com.google.crypto.tink.shaded.protobuf.c0_2.a()
            }
            when (tag and 7) {
                0 -> {
                    val end: kotlin.Int = decodeVarint64(bytes, position, registers)
                    unknownFields.d(tag, registers.b)
                    return end
                }
                1 -> {
                    unknownFields.d(tag, decodeFixed64(position, bytes))
                    return position + 8
                }
                2 -> {
                    val start: kotlin.Int = decodeVarint32(bytes, position, registers)
                    val length: kotlin.Int = registers.a
                    if (length < 0) {
                        throw com.google.crypto.tink.shaded.protobuf.c0_2.e()
                    }
                    if (length > bytes.size - start) {
                        throw com.google.crypto.tink.shaded.protobuf.c0_2.g()
                    }
                    if (length == 0) {
                        unknownFields.d(tag, com.google.crypto.tink.shaded.protobuf.ByteString.EMPTY)
                    } else {
                        unknownFields.d(tag, com.google.crypto.tink.shaded.protobuf.ByteString.copyFrom(bytes, start, length))
                    }
                    return start + length
                }
                3 -> {
                    // group: read nested fields up to the matching end-group tag
                    val group: e1_2 = e1_2.c()
                    // The end tag keeps the field number and sets the wire type to 4; for example,
                    // group tag 19 (field 2, type 3) expects 20.
                    val endGroupTag: kotlin.Int = (tag and 7.inv()) or 4
                    var lastTag = 0
                    var pos: kotlin.Int = position
                    while (pos < limit) {
                        pos = decodeVarint32(bytes, pos, registers)
                        lastTag = registers.a
                        if (lastTag == endGroupTag) {
                            break
                        }
                        // Nested fields, including nested groups through recursion, are collected
                        // into this group's own field set, not into unknownFields.
                        pos = decodeUnknownField(lastTag, bytes, pos, limit, group, registers)
                    }
                    // Running out of input before the matching end tag, or overshooting limit,
                    // throws, so a truncated group is never stored.
                    if (pos > limit || lastTag != endGroupTag) {
                        throw com.google.crypto.tink.shaded.protobuf.c0_2.f()
                    }
                    unknownFields.d(tag, group)
                    return pos
                }
                5 -> {
                    unknownFields.d(tag, decodeFixed32(position, bytes))
                    return position + 4
                }
                else -> throw com.google.crypto.tink.shaded.protobuf.c0_2.a()
            }
        }

        /** Continues a varint whose first byte [firstByte] had the continuation bit set. */
        @JvmStatic
        fun decodeVarint32Tail(firstByte: kotlin.Int, bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            // Each step ORs in seven more bits, and the first byte that reads as non-negative ends
            // the value. For example, 0xAC 0x02 gives 44 | (2 shl 7) = 300.
            val bits0: kotlin.Int = firstByte and 0x7f
            val b1: kotlin.Byte = bytes[position]
            if (b1 >= 0) {
                registers.a = bits0 or (b1.toInt() shl 7)
                return position + 1
            }
            val bits1: kotlin.Int = bits0 or ((b1.toInt() and 0x7f) shl 7)
            val b2: kotlin.Byte = bytes[position + 1]
            if (b2 >= 0) {
                registers.a = bits1 or (b2.toInt() shl 14)
                return position + 2
            }
            val bits2: kotlin.Int = bits1 or ((b2.toInt() and 0x7f) shl 14)
            val b3: kotlin.Byte = bytes[position + 2]
            if (b3 >= 0) {
                registers.a = bits2 or (b3.toInt() shl 21)
                return position + 3
            }
            val bits3: kotlin.Int = bits2 or ((b3.toInt() and 0x7f) shl 21)
            val b4: kotlin.Byte = bytes[position + 3]
            if (b4 >= 0) {
                registers.a = bits3 or (b4.toInt() shl 28)
                return position + 4
            }
            // Only the low four bits of the fifth byte fit in 32 bits. The loop below then steps
            // past any further continuation bytes, such as the ten-byte form used for negative
            // int32 values, whose upper bits are dropped.
            val value: kotlin.Int = bits3 or ((b4.toInt() and 0x7f) shl 28)
            // skip the remaining bytes of an over-long varint
            var pos: kotlin.Int = position + 4
            while (bytes[pos++] < 0) {
            }
            registers.a = value
            return pos
        }

        @JvmStatic
        fun decodeVarint32(bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            val first: kotlin.Byte = bytes[position]
            // A non-negative first byte is the whole value from 0 to 127. Otherwise the tail
            // starts at the following byte.
            if (first >= 0) {
                registers.a = first.toInt()
                return position + 1
            }
            return decodeVarint32Tail(first.toInt(), bytes, position + 1, registers)
        }

        /** Reads consecutive varints carrying the same [tag] into [list]. */
        @JvmStatic
        fun decodeVarint32List(
            tag: kotlin.Int,
            bytes: kotlin.ByteArray,
            position: kotlin.Int,
            limit: kotlin.Int,
            list: ProtobufList<*>,
            registers: d_2
        ): kotlin.Int {
            val ints: x_2 = list as x_2
            // Each round reads a tag into registers and then reads the value that follows it. The
            // loop stops before a different tag, returning its position unread.
            var pos: kotlin.Int = decodeVarint32(bytes, position, registers)
            ints.b(registers.a)
            while (pos < limit) {
                val next: kotlin.Int = decodeVarint32(bytes, pos, registers)
                if (tag != registers.a) {
                    break
                }
                pos = decodeVarint32(bytes, next, registers)
                ints.b(registers.a)
            }
            return pos
        }

        @JvmStatic
        fun decodeVarint64(bytes: kotlin.ByteArray, position: kotlin.Int, registers: d_2): kotlin.Int {
            val first: kotlin.Long = bytes[position].toLong()
            // The loop keeps shifting in seven bits per byte while the byte read reads as
            // negative. The position returned is just past the first byte that reads as
            // non-negative.
            if (first >= 0L) {
                registers.b = first
                return position + 1
            }
            var pos: kotlin.Int = position + 2
            var next: kotlin.Byte = bytes[position + 1]
            var value: kotlin.Long = (first and 0x7fL) or ((next.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (next < 0) {
                next = bytes[pos]
                shift += 7
                value = value or ((next.toInt() and 0x7f).toLong() shl shift)
                pos++
            }
            registers.b = value
            return pos
        }

        /**
         * True when [current] equals [other], also after stripping one pair of parentheses
         * that encloses the whole of [current].
         */
        @JvmStatic
        fun defaultValueMatches(current: kotlin.String, other: kotlin.String?): kotlin.Boolean {
            // Worked cases: ("(0)", "0") and ("( 0 )", "0") match, and ("((1))", "(1)") matches
            // because only the outer pair is removed. ("(a)(b)", "a)(b") fails because depth
            // returns to 0 before the end, ("x", "x") matches only through the first equality
            // check, and an empty current matches only that way too.
            if (current == other) {
                return true
            }
            if (current.length != 0) {
                var depth = 0
                var index = 0
                while (index < current.length) {
                    val ch: kotlin.Char = current[index]
                    if (index == 0 && ch != '(') {
                        return false
                    }
                    if (ch != '(') {
                        if (ch == ')') {
                            depth--
                            if (depth == 0 && index != current.length - 1) {
                                return false
                            }
                        }
                    } else {
                        depth++
                    }
                    index++
                }
                if (depth == 0) {
                    return current.substring(1, current.length - 1).trim() == other
                }
                return false
            }
            return false
        }

        /**
         * Relays a [KeyEvent] that no view handled before API 28.
         *
         * @return `true` if the event is handled.
         */
        @JvmStatic
        fun handleUnhandledKeyEvent(
            view: android.view.View,
            event: android.view.KeyEvent
        ): kotlin.Boolean {
            if (Build.VERSION.SDK_INT < 28) {
                // The manager is stored as a tag on the view and created on the first call. From
                // then on the same object keeps the last event and the key-code map between calls.
                var manager: u0_2? = view.getTag(R.id.tag_unhandled_key_event_manager) as u0_2?
                var reference: Reference<*>? = null
                if (manager == null) {
                    manager = u0_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, manager)
                }
                val lastEvent: Reference<*>? = manager.c
                // The last event is held weakly, so a second call with the same KeyEvent object
                // does nothing and returns false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val activeViews = manager.b
                    // On key up, take the view that received the matching key down
                    if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
                        val index: kotlin.Int = activeViews.indexOfKey(event.getKeyCode())
                        if (index >= 0) {
                            reference = activeViews.valueAt(index) as WeakReference<*>
                            activeViews.removeAt(index)
                        }
                    }
                    if (reference == null) {
                        reference = activeViews.get(event.getKeyCode()) as WeakReference<*>?
                    }
                    // Once a reference exists, the result is true unless its view is still
                    // attached and has at least one entry in its listener tag, in which case
                    // a2.z_2.b() runs and false is returned.
                    if (reference != null) {
                        val target: android.view.View? = reference.get() as android.view.View?
                        if (target != null && target.isAttachedToWindow()) {
                            val listeners: java.util.ArrayList<*>? =
                                target.getTag(R.id.tag_unhandled_key_listeners) as java.util.ArrayList<*>?
                            if (listeners != null) {
                                val last: kotlin.Int = listeners.size - 1
                                if (last >= 0) {
                                    listeners[last]!!
                                    a2.z_2.b()
                                    return false
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Dispatches a [KeyEvent] to an [Activity] or [Dialog] callback the way the platform
         * does from API 28 on.
         *
         * @return `true` if the event is handled.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(
            component: KeyEventDispatcher.Component?,
            view: android.view.View?,
            callback: Window.Callback?,
            event: android.view.KeyEvent
        ): kotlin.Boolean {
            var handled = false
            // A null component returns false on every API level. From API 28 the component's own
            // super dispatch handles everything.
            if (component == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return component.superDispatchKeyEvent(event)
            }
            if (callback is android.app.Activity) {
                val activity: android.app.Activity = callback
                // The Activity branch follows the platform order: user-interaction callback, then
                // the action bar's menu key handling, then the window, then the v0_2 check on the
                // decor view, then KeyEvent.dispatch with the activity as receiver.
                activity.onUserInteraction()
                val win = activity.getWindow()
                if (win.hasFeature(android.view.Window.FEATURE_ACTION_BAR)) {
                    val actionBar = activity.getActionBar()
                    if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_MENU && actionBar != null) {
                        if (!reflectionChecked) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                            }
                            reflectionChecked = true
                        }
                        val method: Method? = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                val outcome: Any? = method.invoke(actionBar, event)
                                if (outcome != null) {
                                    // A null result or a failed invoke leaves handled false, so
                                    // the event goes on to the window.
                                    handled = outcome as kotlin.Boolean
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                if (win.superDispatchKeyEvent(event)) {
                    return true
                }
                val decor: android.view.View? = win.getDecorView()
                if (v0_2.c(decor, event)) {
                    return true
                }
                return if (decor != null) event.dispatch(activity, decor.getKeyDispatcherState(), activity) else event.dispatch(activity, null, activity)
            }
            if (callback is android.app.Dialog) {
                val dialog: android.app.Dialog = callback
                if (!keyListenerChecked) {
                    // 反射获取私有的 mOnKeyListener 字段（每个进程只需要反射一次）
                    try {
                        val field: java.lang.reflect.Field = android.app.Dialog::class.java.getDeclaredField("mOnKeyListener")
                        dialogKeyListenerField = field
                        field.setAccessible(true)
                    } catch (e: NoSuchFieldException) {
                        // Ignore
                    }
                    keyListenerChecked = true
                }
                var listener: android.content.DialogInterface.OnKeyListener? = null
                val field: Field? = dialogKeyListenerField
                if (field != null) {
                    try {
                        listener = field.get(dialog) as android.content.DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        // 无法通过反射获取则放弃将事件分派给 mOnKeyListener。
                    }
                }
                // The dialog's own key listener gets the first chance, before the window, as
                // Dialog does on newer platforms.
                if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                    return true
                }
                val win2: android.view.Window = dialog.getWindow()!!
                if (win2.superDispatchKeyEvent(event)) {
                    return true
                }
                val decor2: android.view.View? = win2.getDecorView()
                if (v0_2.c(decor2, event)) {
                    return true
                }
                return if (decor2 != null) event.dispatch(
                    dialog,
                    decor2.getKeyDispatcherState(),
                    dialog
                ) else event.dispatch(dialog, null, dialog)
            }
            // Callbacks that are neither Activity nor Dialog only get the v0_2 check on the given
            // view, and then the component's super dispatch.
            if (view != null && v0_2.c(view, event)) {
                return true
            }
            return component.superDispatchKeyEvent(event)
        }

        @JvmStatic
        fun queryDisplayName(resolver: android.content.ContentResolver, uri: android.net.Uri): kotlin.String? {
            try {
                // The provider's display name wins when it is present and not blank, and it is
                // returned trimmed. Provider errors are swallowed so that the path fallback still
                // runs.
                resolver.query(
                    uri,
                    arrayOf(android.provider.OpenableColumns.DISPLAY_NAME),
                    null, null, null
                ).use { c ->
                    if (c != null && c.moveToFirst()) {
                        val idx: kotlin.Int = c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                        if (idx >= 0 && !c.isNull(idx)) {
                            val nm: kotlin.String? = c.getString(idx)
                            if (nm != null && !nm.trim { it <= ' ' }.isEmpty()) return nm.trim { it <= ' ' }
                        }
                    }
                }
            } catch (ignored: kotlin.RuntimeException) {
            }
            // 兜底：URI path 末段
            val last: kotlin.String? = uri.lastPathSegment
            // getLastPathSegment decodes escapes, so a document id such as primary%3ADCIM%2Fa.jpg
            // becomes primary:DCIM/a.jpg. Because that contains '/', it is refused and the result
            // is null.
            if (last != null && !last.trim { it <= ' ' }.isEmpty() && last.indexOf('/') < 0) {
                return last.trim { it <= ' ' }
            }
            return null
        }

        @JvmStatic
        fun charEquals(first: kotlin.Char, second: kotlin.Char, ignoreCase: kotlin.Boolean): kotlin.Boolean {
            // Identical characters match whatever ignoreCase is. Otherwise, with ignoreCase, both
            // are uppercased and then lowercased, which also catches characters whose uppercase
            // forms differ but whose lowercase forms agree, while 'a' and 'A' already match at the
            // uppercase step.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst: kotlin.Char = Character.toUpperCase(first)
            val upperSecond: kotlin.Char = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        /* ---------- 读取 EXIF 方向 ---------- */
        @JvmStatic
        fun readExifOrientation(
            resolver: android.content.ContentResolver,
            uri: android.net.Uri
        ): kotlin.Int {
            try {
                val `is`: InputStream? = resolver.openInputStream(uri)
                // A null stream, an IOException or a RuntimeException all give
                // ORIENTATION_UNDEFINED. pickImage treats that value as upright, so such images
                // may take its byte-copy branch.
                if (`is` == null) return android.media.ExifInterface.ORIENTATION_UNDEFINED
                `is`.use { s ->
                    val exif = android.media.ExifInterface(s)
                    return exif.getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_UNDEFINED
                    )
                }
            } catch (ignored: java.io.IOException) {
            } catch (ignored: kotlin.RuntimeException) {
            }
            return android.media.ExifInterface.ORIENTATION_UNDEFINED
        }

        /**
         * Walks up from [view] through its parents and returns the first NavController set on one of them.
         */
        @JvmStatic
        fun findNavController(view: android.view.View): androidx.navigation.NavController? {
            // The sequence starts at view and is lazy: y_2(26) produces each following element and
            // y_2(27) maps it, and iteration stops at the first non-null result.
            val parents = generateSequence(view as Any, y_2(26))
            val controllers = parents.map(y_2(27))
            val nonNullControllers = controllers.filterNotNull()
            val iterator = nonNullControllers.iterator()
            val navController: androidx.navigation.NavController? = (if (!iterator.hasNext()) null else iterator.next()) as androidx.navigation.NavController?
            if (navController != null) {
                return navController
            }
            // When nothing is found, n6.r_2.h receives the message parts. If that call returns,
            // the result is null.
            n6.r_2.h("View ", view, " does not have a NavController set")
            return null
        }
    }

}
