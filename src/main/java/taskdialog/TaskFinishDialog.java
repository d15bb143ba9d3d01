/*
 * Shows a dialog that reports a finished task and its reward, filled from customData, which must
 * be set before the dialog is shown. onCreateView inflates the layout, onViewCreated fills the
 * texts, and the confirm button dismisses the dialog.
 */
package taskdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.SLCustomData;

/**
 * Pops up when a "user-task" message says a task is done: the task's title and its reward
 * (customData: expireTime = task title, deepLink = reward name, schema = amount).
 */
public class TaskFinishDialog extends DialogFragment {
    public SLCustomData customData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_task_finish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without customData the layout keeps its own texts and the button still works. With
        // customData, a null field prints as the word null.
        if (customData != null) {
            ((TextView) view.findViewById(R.id.title_tv)).setText(String.format("任务完成：%s", customData.expireTime));
            ((TextView) view.findViewById(R.id.content_tv)).setText(String.format("获得奖励：%s x%s", customData.deepLink, customData.schema));
        }
        view.findViewById(R.id.confirm_btn).setOnClickListener(v -> dismiss());
    }
}
