/*
 * Fills a rule page for a love grade. The current grade value and name, plus the target user's
 * avatar, come from the host activity's intent extras. The user's own avatar comes from the User
 * singleton. Each level above zero in User.loveGrades becomes a LoveGradeItem with flags relative
 * to the current grade, and the resulting list is shown through LoveGradeAdapter.
 */
package app.social;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.singleton.model.LoveGradeData;

import app.chat.LoveGradeAdapter;
import app.click.ClickHandler;
import app.data.LoveGradeItem;
import app.media.RoundedCornersTransformation;
import app.res.DrawableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoveGradeRuleFragment extends Fragment {

    public static final int initialIndex = 0;
    public ImageView selfAvatar, targetAvatar;
    public TextView gradeValueView, gradeNameView;
    public View backButton;
    public RecyclerView recyclerView;

    public LoveGradeRuleFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_love_grade_rule, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        backButton = view.findViewById(R.id.back);
        gradeValueView = view.findViewById(R.id.value_grade);
        gradeNameView = view.findViewById(R.id.grade_name_now);
        selfAvatar = view.findViewById(R.id.avatar_self);
        targetAvatar = view.findViewById(R.id.avatar_target);
        recyclerView = view.findViewById(R.id.recycler_view);

        User user = User.getInstance();
        Context context = requireContext();
        // The extras must be present, since they are read without a null check; the keys used are
        // gradeLv, gradeValue, gradeName and avatarT.
        Bundle bundle = requireActivity().getIntent().getExtras();

        int gradeLevel = bundle.getInt("gradeLv");
        // gradeValue is divided by 100 as a float, e.g. 3650 is shown as "36.5°C".
        gradeValueView.setText(String.format("%s°C", bundle.getInt("gradeValue") / 100F));
        // Shown as "Lv." followed by the level number and the grade name, e.g. "Lv.3" and then the
        // name.
        gradeNameView.setText(String.format("Lv.%s %s", gradeLevel, bundle.getString("gradeName")));

        String maleColor = "#3CBEFA";
        String femaleColor = "#FB3B9E";
        // The user's own border colour follows their gender. The target's border at the next load
        // uses the other colour, so the two avatars always differ.
        com.bumptech.glide.Glide.with(context).load(user.userAvatar).transform(new RoundedCornersTransformation(user.isMale ? maleColor : femaleColor, 35)).into(selfAvatar);

        String avatarUrl = bundle.getString("avatarT");

        com.bumptech.glide.Glide.with(context).load(avatarUrl).transform(new RoundedCornersTransformation(user.isMale ? femaleColor : maleColor, 35)).into(targetAvatar);


        ArrayList<LoveGradeItem> items = new ArrayList<>();
        // 生成恋爱等级项


        List<Integer> drawableIds = Arrays.asList(
                (R.drawable.love_grade_1),
                (R.drawable.love_grade_2),
                (R.drawable.love_grade_3),
                (R.drawable.love_grade_4),
                (R.drawable.love_grade_5),
                (R.drawable.love_grade_6),
                (R.drawable.love_grade_7),
                (R.drawable.love_grade_8),
                (R.drawable.love_grade_9),
                (R.drawable.love_grade_10)
        );

        // Each entry is cast to LoveGradeData. Entries with level zero or below are skipped, so
        // they never reach the drawable lookup with a negative index.
        for (int i = 0; i < user.loveGrades.size(); i++) {
            LoveGradeData item = (LoveGradeData) user.loveGrades.get(i);
            if (item.level > 0) {
                LoveGradeItem loveGradeItem = new LoveGradeItem();
                loveGradeItem.level = item.level;
                loveGradeItem.label = item.label;
                loveGradeItem.iconUrl = item.iconUrl;
                loveGradeItem.icon = DrawableUtils.getDrawable(requireContext(), drawableIds.get(loveGradeItem.level - 1));
                // The level is compared with the count fields on User for an exact match, not a
                // threshold.
                loveGradeItem.giftMatched = loveGradeItem.level == user.giftRecordCount;
                loveGradeItem.chatMatched = loveGradeItem.level == user.chatCount;
                // With gradeLevel 3, level 3 is current, level 4 is next, and levels 4 through 10
                // are higherThanCurrent.
                loveGradeItem.current = loveGradeItem.level == gradeLevel;
                loveGradeItem.higherThanCurrent = loveGradeItem.level > gradeLevel;
                loveGradeItem.next = loveGradeItem.level == gradeLevel + 1;

                items.add(loveGradeItem);
            }
        }

        LoveGradeAdapter adapter = new LoveGradeAdapter(requireContext(), items);
        recyclerView.setAdapter(adapter);
        // Back clicks are routed through ClickHandler with kind 18.
        backButton.setOnClickListener(new ClickHandler(this, 18));
    }
}
