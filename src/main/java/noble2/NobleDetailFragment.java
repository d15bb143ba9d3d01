/*
 * Fragment for a noble detail page: it inflates the layout, binds its views, reads the NobleData
 * passed in its arguments and asks Glide to fetch that data's imageUrl as a file, which
 * NobleAvatarTarget turns into imageDrawable. A task is also queued on the shared thread pool once
 * the view is set up. When the view is destroyed, the drawable the target created is made
 * invisible.
 */
package noble2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.user.noble.model.NobleData;



import app.anim.SayHiAnimation;

import java.io.File;

import app.call2.ThreadPoolManager;

import app.entrance.ActionClickListener;

import app.task.TaskRunner;

import util.ViewFinder;

public class NobleDetailFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;

    public SayHiAnimation imageDrawable;
    public TextView titleRights;
    public RecyclerView recyclerView;
    public ImageView imageView;
    public Group getRightGroup;
    public RecyclerView rightGetRecycler;
    public TextView getRightText;

    public NobleData noble;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_noble_base, group, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Read into a local; it is still null if Glide never delivered a usable file, and then
        // nothing is hidden.
        SayHiAnimation drawable = this.imageDrawable;
        if (drawable != null) {
            drawable.setVisible(false, false);
        }
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        titleRights = root.findViewById(R.id.title_rights);
        recyclerView = (RecyclerView) app.evaluate.CommonUtils.boldAndFind(titleRights, true, root, R.id.recycler_view);
        imageView = root.findViewById(R.id.image_view);
        getRightGroup = root.findViewById(R.id.get_right_group);
        rightGetRecycler = root.findViewById(R.id.right_get_recycler);
        getRightText = root.findViewById(R.id.get_right_tv);
        getRightText.setOnClickListener(new app.dialog5.DialogClickListener(this, 11));

        Bundle args = getArguments();
        // With no arguments, noble keeps its previous value, which is null on first creation; a
        // bundle without a "nobleData" entry sets it to null.
        if (args != null) {
            noble = args.getParcelable("nobleData");
        }

        RequestBuilder<File> builder = Glide.with(requireActivity()).asFile();

        // A null model is passed when noble is null, so Glide fails the load and no file reaches
        // the target.
        RequestBuilder<File> adapter = builder.load(noble != null ? noble.imageUrl : null);

        adapter.into(new NobleAvatarTarget(this, imageView));

        // Queued after the image request is started; this method does not fix the order in which
        // the task and the Glide callback finish.
        ThreadPoolManager.getInstance().execute(new TaskRunner(this, 22));
    }
}
