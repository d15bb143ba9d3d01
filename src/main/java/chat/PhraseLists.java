/*
 * Declares a default index of 0 and, in a static initializer, two Chinese phrase lists. One holds
 * traits two people share, such as both liking spring; the other holds conversation topics, such
 * as favorite films or hometown food.
 */
package chat;

import java.util.Arrays;

public final class PhraseLists {
    public static final int DEFAULT_INDEX = 0;

    static {
        // Eight shared-trait phrases, each starting with 你们都 ("you both").
        Arrays.asList("你们都生活在地球",
                "你们都经常晚睡",
                "你们都喜欢春天",
                "你们都喜欢吃水果",
                "你们都喜欢运动",
                "你们都是善解人意的人",
                "你们都喜欢看电影",
                "你们都乐于助人");
        // Twenty-three topic phrases, from recent films to travel destinations.
        Arrays.asList(
                "最近看的电影",
                "最向往的生活",
                "喜欢养猫还是养狗",
                "喜欢的歌手",
                "自己的故事",
                "从事的工作",
                "难忘的经历",
                "喜欢的明星",
                "最近玩的游戏",
                "家乡的特色",
                "家乡的美食",
                "习惯早睡还是熬夜",
                "最近的八卦",
                "喜欢的城市",
                "喜欢的综艺",
                "另一半的类型",
                "最近开心的事",
                "最想拥有的能力",
                "喜欢的书籍",
                "爱吃的食物",
                "喜欢的电影",
                "喜欢的运动",
                "旅游的地点"
        );
    }
}
