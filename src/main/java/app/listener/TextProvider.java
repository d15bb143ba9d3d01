/*
 * Supplies a URL, a name and a tag for each integer position.
 */
package app.listener;

public interface TextProvider {
    String getUrl(int i);

    String getName(int i);

    String getTag(int i);
}
