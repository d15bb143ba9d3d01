package app.base2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.t_2;

public class ObservableViewModel extends g0_2 {
    public ForwardingObserver forwarder = new ForwardingObserver();
    public s_2<Object> liveData = new s_2();

    public static final class ForwardingObserver implements t_2<Object> {
        public t_2<Object> delegate;

        public final void onChanged(Object obj) {
            if (this.delegate != null) {
                this.delegate.onChanged(obj);
            }
        }
    }

    // ViewModel 被清除时释放引用
    @Override
    public final void c() {
        this.liveData = null;
        this.forwarder = null;
    }

    /**
     * Every call passes the same forwarder, so only the latest observer receives values. Does
     * nothing once c() has run.
     */
    public final void observe(n_2 owner, t_2<Object> observer) {
        if (this.liveData != null && this.forwarder != null) {
            this.forwarder.delegate = observer;
            this.liveData.d(owner, this.forwarder);
        }
    }

    // 写入待投递的值，仅在之前没有待投递值时才向主线程提交任务
    public final void postValue(Object obj) {
        LiveData data = this.liveData;
        if (data != null) {
            boolean postTask;
            // Test and write share one lock, so concurrent callers post data.j at most once per
            // LiveData.k marker.
            synchronized (data.a) {
                postTask = data.f == LiveData.k;
                data.f = obj;
            }
            if (postTask) {
                l.b_2.v().w(data.j);
            }
        }
    }
}
