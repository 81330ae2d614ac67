/*
 * Shows one chat image and runs save and share jobs beside it. onViewCreated reads the url
 * argument, wires the toolbar, image and retry button, and calls load, which Glide fills straight
 * into the zoom view. Save and share both go through withBitmap: it sets busy and shows progress
 * on the main thread, a single-thread executor fetches the bitmap and writes it, and the result is
 * posted back to the main handler. Each result handler clears busy first and then touches views
 * only while binding is non-null, because onDestroyView nulls binding while a job may still be
 * running.
 */
package in.ralvito.staffnote.ui.chat;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dagger.hilt.android.AndroidEntryPoint;

import in.ralvito.staffnote.R;

import util.AccessibilityUtils;
import bindings.ImageViewerBinding;
import errors.ErrorReporter;
import app.db.query.MediaUtils;
import util.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Full-screen view of a chat image with pinch/pan zoom.
 *
 * <p><b>Save / share</b> (toolbar menu) load the image as a bitmap on a
 * background thread and write it as JPEG. Save goes through MediaStore
 * (RELATIVE_PATH = Pictures/StaffNote, IS_PENDING while the file is written,
 * API 29+ only); share writes a temp file and opens the system chooser with a
 * read grant for it.
 */
@AndroidEntryPoint
public class ImageViewerFragment extends HiltFragmentBase {

    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that arrive later check it
     * for null before touching any view.
     */
    private ImageViewerBinding binding;
    /**
     * Set in onViewCreated from the navigation arguments; load and loadBitmap both read it, so
     * both the displayed image and the saved or shared image come from this address.
     */
    private String url;

    /** Set while a save or share is in flight; blocks starting another one. */
    private boolean busy;

    /**
     * A single thread, so save and share jobs never run at once; it is shut down in onDestroy.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Main-looper handler that carries save, share and failure results back to the thread that
     * owns the views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Starts true to match the toolbar being shown after inflation; toggleChrome flips it.
     */
    private boolean chromeVisible = true;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        // Holds the ID of the view being looked up next, so that when a lookup fails the report
        // below names the first view that is missing.
        int missingId = R.id.errorGroup;
        LinearLayout errorGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.errorGroup);
        if (errorGroup != null) {
            missingId = R.id.image;
            ZoomImageView image = (ZoomImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image);
            if (image != null) {
                missingId = R.id.progress;
                CircularProgressIndicator progress = (CircularProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view,
                        R.id.progress);
                if (progress != null) {
                    missingId = R.id.retryButton;
                    MaterialButton retryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.retryButton);
                    if (retryButton != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // All five children were found, so the inflated root is taken to be
                            // the FrameLayout the binding stores.
                            FrameLayout root = (FrameLayout) view;
                            binding = new ImageViewerBinding(root, errorGroup, image, progress, retryButton,
                                    toolbar);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; no binding is set and the view is null.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so save, share and failure results posted later
        // return early instead of using dead views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdownNow stops a queued job and interrupts a running one, so a blocking Glide get in
        // loadBitmap can end early and fall into its catch.
        io.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before load, which reads url.
        url = ImageViewerFragmentArgs.fromBundle(requireArguments()).getUrl();

        ViewUtils.applyWindowInsets(binding.root, true, true, null);

        binding.toolbar.setNavigationOnClickListener(v -> navigateUp(v));

        // Saving writes through MediaStore RELATIVE_PATH, which needs API 29,
        // so the save item is hidden below that.
        binding.toolbar.inflateMenu(R.menu.menu_image_viewer);
        binding.toolbar.getMenu().findItem(R.id.feat_action_save)
                .setVisible(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        binding.image.setOnClickListener(v -> onImageClick(v));
        binding.retryButton.setOnClickListener(v -> onRetryClick(v));

        load();
    }

    private void navigateUp(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.feat_action_share) {
            // Both menu actions give the same feedback on the toolbar before starting their job;
            // the value 3 is passed to AccessibilityUtils unchanged.
            AccessibilityUtils.performFeedback(binding.toolbar, 3);
            share();
            return true;
        }
        if (item.getItemId() == R.id.feat_action_save) {
            AccessibilityUtils.performFeedback(binding.toolbar, 3);
            save();
            return true;
        }
        // Any other item is not consumed here.
        return false;
    }

    private void onImageClick(View view) {
        // Don't toggle chrome while zoomed; the user is panning.
        if (binding.image.currentScale > 1.01f) {
            return;
        }
        toggleChrome();
    }

    private void onRetryClick(View view) {
        load();
    }

    private void save() {
        // MediaStore RELATIVE_PATH needs API 29 — the item is API-gated, this
        // is belt-and-braces.
        if (busy || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) return;
        // The application context is captured on the main thread because the write happens on the
        // io thread and must not hold the fragment's context.
        Context appContext = requireContext().getApplicationContext();
        withBitmap(bitmap -> saveBitmap(appContext, bitmap));
    }

    private void onSaveResult(Uri uri) {
        // busy is cleared before the binding check, so a result that arrives after the view is
        // gone still unblocks later jobs.
        busy = false;
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        if (uri == null) {
            ViewUtils.showSnackbar(binding.root, getString(R.string.feat_image_save_failed), null, null);
            return;
        }
        ViewUtils.showMessage(binding.root, R.string.feat_image_saved);
    }

    private void saveBitmap(Context context, Bitmap bitmap) {
        // The millisecond time makes each save a new file name, for example staffnote_1234.jpg for
        // a time of 1234.
        String name = "staffnote_" + System.currentTimeMillis() + ".jpg";
        Uri saved = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + "StaffNote");
            // While pending, the new entry stays hidden from other apps, so a half-written image
            // is never visible.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri record = resolver.insert(
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            // A null record means the insert failed; saved then stays null and the user sees the
            // failure message.
            if (record != null) {
                boolean written = false;
                try (OutputStream out = resolver.openOutputStream(record)) {
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)) {
                        written = true;
                    } else {
                        // The failed entry is deleted so that no empty pending row stays behind.
                        resolver.delete(record, null, null);
                    }
                } catch (IOException e) {
                    resolver.delete(record, null, null);
                    written = false;
                }
                // The entry is published only once the stream is closed.
                if (written) {
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(record, values, null, null);
                    saved = record;
                }
            }
        }
        // saved is reassigned above, so the lambda needs this effectively final copy.
        Uri result = saved;
        main.post(() -> onSaveResult(result));
    }

    private void share() {
        // No API check is needed here because sharing writes to an app directory and not through
        // MediaStore.
        if (busy) return;
        Context appContext = requireContext().getApplicationContext();
        withBitmap(bitmap -> shareBitmap(appContext, bitmap));
    }

    private void onShareResult(Uri uri) {
        busy = false;
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        if (uri == null) {
            ViewUtils.showSnackbar(binding.root, getString(R.string.feat_image_share_failed), null, null);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the shared file.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.feat_image_share)));
    }

    private void shareBitmap(Context context, Bitmap bitmap) {
        File file = null;
        // The temp file goes into the chat images directory, and MediaUtils.getFileUri turns it
        // into the URI the chooser sends.
        java.io.File dir = MediaUtils.chatImagesDir(context);
        java.io.File target = new java.io.File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)) {
                file = target;
            }
        } catch (IOException ignored) {
            // null ends the flow with a failure message
            file = null;
        }
        // A failed compress or write leaves file null, so the share result reports failure instead
        // of sending a URI.
        Uri uri = file == null ? null : MediaUtils.getFileUri(context, file);
        main.post(() -> onShareResult(uri));
    }

    private void onBitmapFailed() {
        busy = false;
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        ViewUtils.showSnackbar(binding.root, getString(R.string.feat_image_share_failed), null, null);
    }

    private void withBitmap(BitmapCallback callback) {
        // Set on the main thread before the job is queued, so a second tap is turned away by the
        // busy checks in save and share.
        busy = true;
        binding.progress.setVisibility(View.VISIBLE);
        Context appContext = requireContext().getApplicationContext();
        // loadBitmap runs on io, and so do saveBitmap and shareBitmap, because the callback is
        // invoked on that same thread.
        io.execute(() -> loadBitmap(appContext, callback));
    }

    private void loadBitmap(Context appContext, BitmapCallback callback) {
        Bitmap bitmap = null;
        try {
            // Blocking bitmap load of the same URL on the io thread.
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(appContext);
            com.bumptech.glide.RequestBuilder<Bitmap> request = requestManager.asBitmap().load(url);
            com.bumptech.glide.request.FutureTarget<Bitmap> target = request.submit();
            // Blocks the io thread until Glide returns the bitmap; any exception leaves bitmap
            // null.
            bitmap = (Bitmap) target.get();
        } catch (Exception ignored) {
            // a failed load is reported below
        }
        if (bitmap == null) {
            // On failure a TaskRunner is posted to the main thread and the save or share callback
            // is never invoked.
            main.post(new app.database.tx.TaskRunner(20, this));
            return;
        }
        callback.onBitmap(bitmap);
    }

    private void toggleChrome() {
        // Flipped before the fade, so two taps in a row restore the toolbar.
        chromeVisible = !chromeVisible;
        if (chromeVisible) {
            ViewUtils.fadeIn(binding.toolbar);
        } else {
            ViewUtils.fadeOut(binding.toolbar, true);
        }
    }

    private void load() {
        // Each load, including a retry, shows progress and hides the error group before the
        // request starts.
        binding.progress.setVisibility(View.VISIBLE);
        binding.errorGroup.setVisibility(View.GONE);
        // Glide.with(this) ties the request to the fragment's lifecycle, so it is cancelled when
        // the fragment is destroyed.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        requestManager.load(url).listener(new ImageLoadListener(this)).into(binding.image);
    }

    /**
     * These static helpers let other classes in the package reach this fragment's private members.
     */
    static ImageViewerBinding getBinding(ImageViewerFragment fragment) {
        return fragment.binding;
    }

    static void callNavigateUp(ImageViewerFragment fragment, View view) {
        fragment.navigateUp(view);
    }

    static void callImageClick(ImageViewerFragment fragment, View view) {
        fragment.onImageClick(view);
    }

    static void callReloadClick(ImageViewerFragment fragment, View view) {
        fragment.onRetryClick(view);
    }

    static void callSaveResult(ImageViewerFragment fragment, Uri uri) {
        fragment.onSaveResult(uri);
    }

    static void callShareResult(ImageViewerFragment fragment, Uri uri) {
        fragment.onShareResult(uri);
    }

    static void callSaveBitmap(ImageViewerFragment fragment, Bitmap bitmap) {
        // requireContext throws if the fragment is no longer attached at the time of the call.
        fragment.saveBitmap(fragment.requireContext().getApplicationContext(), bitmap);
    }

    static boolean callMenuItemClick(ImageViewerFragment fragment, MenuItem item) {
        return fragment.onMenuItemClick(item);
    }

    static void callShareBitmap(ImageViewerFragment fragment, Context context, Bitmap bitmap) {
        fragment.shareBitmap(context, bitmap);
    }

    /**
     * Unlike the other helpers this one is public, so code outside the package can end a failed
     * bitmap load.
     */
    public static void callBitmapFailed(ImageViewerFragment fragment) {
        fragment.onBitmapFailed();
    }
}
