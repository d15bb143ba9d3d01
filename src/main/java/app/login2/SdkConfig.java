/*
 * Plain mutable holder of string settings; every field starts null except version, which defaults
 * to "2".
 */
package app.login2;

public final class SdkConfig
{
    public String id;
    public String name;
    public String type;
    public String content;
    public String remark;
    public String source;
    public String target;
    public String extra;
    public String version = "2";

    public SdkConfig()
    {
    }
}
