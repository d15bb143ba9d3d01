// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the shared kit settings and the beauty filters.
package m6;

import java.util.ArrayList;
import java.util.Collections;

import app.filter.FilterOption;

public class b_2 {
    static final v5.a_2 SETTINGS = new v5.a_2();
    static final ArrayList<FilterOption> FILTERS = new ArrayList<>(Collections.singletonList(new FilterOption()));

    /** the filter choices (only "origin" here: no filter bundles) */
    public static ArrayList<FilterOption> a() {
        return FILTERS;
    }

    /** the AI kit's settings */
    public static v5.a_2 b() {
        return SETTINGS;
    }
}
