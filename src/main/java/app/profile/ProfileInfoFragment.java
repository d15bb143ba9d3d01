/*
 * Fills the profile info tab from a copy of the current user detail. onViewCreated binds the views
 * and builds one label row per entry of ProfileFields.FIELD_LABELS for UserLabelAdapter. It then
 * sets the signature, an optional video list and three verification badges. Every step reads
 * userDetail, so the copy must be made before any of them runs.
 */
package app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.square.moment.VideoAdapter;

import com.belneza.sunshine.R;
import com.belneza.sunshine.user.model.UserDetailData;

import app.user.adapter.UserLabelAdapter;
import app.profile.model.ProfileFields;

import java.util.ArrayList;

import app.user.info.UserUtils;

import app.res.DrawableUtils;

public class ProfileInfoFragment extends Fragment {

    public RecyclerView infoList;
    public TextView signatureText;
    public ConstraintLayout videoContainer;
    public RecyclerView videoList;
    public ImageView phoneIcon;
    public ImageView realNameIcon;
    public ImageView nameIcon;
    public TextView phoneStatusText;
    public TextView realNameStatusText;
    public TextView nameStatusText;
    public UserDetailData userDetail;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_left, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        infoList = view.findViewById(R.id.recycler_info);
        signatureText = view.findViewById(R.id.signature);
        videoContainer = view.findViewById(R.id.container_video);
        videoList = view.findViewById(R.id.recycler_video);
        phoneIcon = view.findViewById(R.id.icon_phone);
        realNameIcon = view.findViewById(R.id.icon_real);
        nameIcon = view.findViewById(R.id.icon_name);
        phoneStatusText = view.findViewById(R.id.text_phone);
        realNameStatusText = view.findViewById(R.id.text_real);
        nameStatusText = view.findViewById(R.id.text_name);
        // Every step below reads this copy. remark must be non-null, since its length is read
        // next.
        userDetail = UserUtils.cloneUserDetail();
        // context is used only for the label adapter; the badges below call requireContext again.
        final Context context = requireContext();
        final ArrayList<ProfileFields> fields = new ArrayList<>();
        // Computed once before the loop and used to drop the 所在地 row when its value is empty.
        final boolean hasLocation = userDetail.remark.length() > 0;
        // Rows keep the order of ProfileFields.FIELD_LABELS. A label with no case below keeps the value
        // ProfileFields sets by default.
        for(int index = 0; index < ProfileFields.FIELD_LABELS.size(); index++) {
            final ProfileFields field = new ProfileFields();
            final String label = ProfileFields.FIELD_LABELS.get(index);
            field.key = label;
            // Labels are matched by their exact text. If one is renamed in FIELD_LABELS but not
            // here, that row keeps its default value.
            switch(label) {
                case "体重":
                    field.value = userDetail.income;
                    break;
                case "学历":
                    field.value = userDetail.marriage;
                    break;
                case "家乡":
                    field.value = userDetail.phone;
                    break;
                case "生日":
                    field.value = userDetail.weight;
                    break;
                case "职业":
                    field.value = userDetail.hobby;
                    break;
                case "身高":
                    field.value = userDetail.education;
                    break;
                case "年收入":
                    field.value = userDetail.wechat;
                    break;
                case "所在地":
                    field.value = userDetail.remark;
                    break;
                case "感情状况":
                    field.value = userDetail.qq;
                    break;
                default:
                    break;
            }
            // 所在地为空时不展示该项
            if(!field.key.equals("所在地") || hasLocation) {
                fields.add(field);
            }
        }
        // The adapter is created once, after the loop, and gets the rows in the order they were
        // added.
        final UserLabelAdapter adapter = new UserLabelAdapter(context, fields);
        infoList.setAdapter(adapter);
        // When intro is null or empty, the signature keeps the text from the layout.
        if(null != userDetail.intro && 0 != userDetail.intro.length()) {
            signatureText.setText(userDetail.intro);
        }
        if(null != userDetail && null != userDetail.mediaList) {
            // With a null or empty media list, the video container keeps its layout visibility and
            // gets no adapter.
            if(userDetail.mediaList.size() > 0) {
                videoContainer.setVisibility(View.VISIBLE);
                videoList.setAdapter(new VideoAdapter(getActivity(), userDetail.mediaList));
            }
        }
        // 手机
        phoneIcon.setBackground(DrawableUtils.getDrawable(requireContext(), userDetail.allowPush ? R.drawable.v_phone_on : R.drawable.v_phone_off));
        phoneStatusText.setText(userDetail.allowPush ? "手机认证" : "手机未认证");
        // 真人
        realNameIcon.setBackground(DrawableUtils.getDrawable(requireContext(), userDetail.hasMultiplePhotos() ? R.drawable.v_real_on : R.drawable.v_real_off));
        realNameStatusText.setText(userDetail.hasMultiplePhotos() ? "真人认证" : "真人未认证");
        // 实名
        nameIcon.setBackground(DrawableUtils.getDrawable(requireContext(), userDetail.isFemale() ? R.drawable.v_name_on : R.drawable.v_name_off));
        nameStatusText.setText(userDetail.isFemale() ? "实名认证" : "实名未认证");
    }

}
