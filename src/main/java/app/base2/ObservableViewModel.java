/*
 * ViewModel that exposes one LiveData through a single forwarding observer whose delegate can be
 * swapped. Once cleared, it no longer observes or posts.
 */
package app.base2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class ObservableViewModel extends ViewModel {
    public ForwardingObserver forwarder = new ForwardingObserver();
    public MutableLiveData<Object> liveData = new MutableLiveData();

    /**
     * Registered with LiveData in place of the callers' observers. A null delegate drops the value
     * without notice.
     */
    public static final class ForwardingObserver implements Observer<Object> {
        public Observer<Object> delegate;

        public final void onChanged(Object obj) {
            if (this.delegate != null) {
                this.delegate.onChanged(obj);
            }
        }
    }

    // ViewModel 被清除时释放引用
    @Override
    public final void onCleared() {
        this.liveData = null;
        this.forwarder = null;
    }

    /**
     * Every call passes the same forwarder, so only the latest observer receives values. Does
     * nothing once onCleared() has run.
     */
    public final void observe(LifecycleOwner owner, Observer<Object> observer) {
        if (this.liveData != null && this.forwarder != null) {
            this.forwarder.delegate = observer;
            // Observing again with the same forwarder under a different LifecycleOwner makes
            // LiveData throw IllegalArgumentException, because one observer can be bound to only
            // one lifecycle.
            this.liveData.observe(owner, this.forwarder);
        }
    }

    // 写入待投递的值，仅在之前没有待投递值时才向主线程提交任务
    public final void postValue(Object obj) {
        MutableLiveData<Object> data = this.liveData;
        if (data != null) {
            data.postValue(obj);
        }
    }
}
