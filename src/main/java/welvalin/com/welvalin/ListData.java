/*
 * Holds one feed post as five strings (id, title, image link, like and upload time), filled
 * through its setters and read by RecyclerviewAdapter to fill a row.
 */
package welvalin.com.welvalin;

public class ListData {

    /**
     * None of the five has a default, so a getter returns null for any field that was never set.
     */
    private String id, title, imagelink, like, uploadTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagelink() {
        return imagelink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
