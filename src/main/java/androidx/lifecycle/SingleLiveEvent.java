package androidx.lifecycle;

import androidx.annotation.NonNull;

import in.ralvito.staffnote.ui.chat.DownloadStatusObserver;

import java.util.concurrent.atomic.AtomicBoolean;

/** LiveData for one-shot events: each value set reaches one observer once. */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /** Set by each new value, taken by the first observer that receives it. */
    public final AtomicBoolean m = new AtomicBoolean(false);

    public SingleLiveEvent(int kind) {
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new DownloadStatusObserver(1, this, observer));
    }

    @Override
    public void setValue(T value) {
        m.set(true);
        super.setValue(value);
    }
}
