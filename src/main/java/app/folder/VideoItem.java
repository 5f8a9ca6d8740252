/*
 * Plain data holder of descriptive strings for one video file, with no behaviour.
 */
package app.folder;

public class VideoItem
{
  public String path;
  public String title;
  public String duration;

  public String folder;
  public String thumbnailPath;
  public String mimeType;

}
