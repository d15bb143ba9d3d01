/*
 * Loads the user's basic attribute lists from the server and stores them on the User singleton,
 * unless the task was built with mode 0. run waits for ApiClient.getRequest to return the body,
 * then builds intimacy grade entries, parses nine attribute arrays with UserUtils, and finishes
 * with UserUtils.filterAttributes.
 */
package we;

import app.call2.ApiClient;
import app.user.info.UserUtils;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.singleton.model.LoveGradeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BasicAttributesTask implements Runnable {
    public final int mode; // 0 时不执行任何操作，其余值加载用户基础属性

    public BasicAttributesTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                break;
            default:
                try {
                    String responseBody = ApiClient.getRequest("user/basics-attributes");
                    JSONObject json = new JSONObject(responseBody);

                    ArrayList<LoveGradeData> grades = new ArrayList<>();
                    // loveGrades is replaced only when intimate_level is present; otherwise the
                    // previous list stays.
                    if (json.has("intimate_level")) {
                        User user = User.getInstance();
                        JSONArray levelArray = json.getJSONArray("intimate_level");
                        for (int i = 0; i < levelArray.length(); i++) {
                            LoveGradeData grade = new LoveGradeData();
                            JSONObject lv = levelArray.getJSONObject(i);
                            grade.level = lv.getInt("lv");
                            grade.label = lv.getString("name");
                            grade.threshold = lv.getInt("value");
                            // Without degree, iconUrl falls back to value divided by 100 formatted
                            // as a float; for example, value 250 gives 2.5 and 300 gives 3.0.
                            grade.iconUrl = lv.has("degree") ? lv.getString("degree") : String.format("%s", lv.getInt("value") / 100.0F);
                            grades.add(grade);
                        }
                        user.loveGrades = grades;
                    }

                    User user = User.getInstance();
                    // Each getJSONArray throws if its key is missing, which jumps to the catch;
                    // lists assigned before the failure stay, while later lists and the filter
                    // step are not applied.
                    user.jobAttributes = UserUtils.parseAttributes(json.getJSONArray("user_job"));
                    user.heightAttributes = UserUtils.parseAttributes(json.getJSONArray("user_height"));
                    user.weightAttributes = UserUtils.parseAttributes(json.getJSONArray("user_weight"));
                    user.emotionAttributes = UserUtils.parseAttributes(json.getJSONArray("user_emotion"));
                    user.educationAttributes = UserUtils.parseAttributes(json.getJSONArray("user_education"));
                    user.incomeAttributes = UserUtils.parseAttributes(json.getJSONArray("user_yearincome"));
                    user.hobbyAttributes = UserUtils.parseAttributes(json.getJSONArray("user_hobby"));
                    user.ethnicityAttributes = UserUtils.parseAttributes(json.getJSONArray("user_personality"));
                    user.cityAttributes = UserUtils.parseAttributes(json.getJSONArray("user_address"));
                    UserUtils.filterAttributes();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
