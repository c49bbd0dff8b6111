/*
 * Holds one video's name, image and id, which are set once in the constructor; only the name and
 * the id have getters.
 */
package drarobex.housefull4allvideosongs;

/**
 * One row of the video list.
 */
public class videoDetail {

    private String videoname;
    private String videoimage;
    private String videoid;

    /**
     * The arguments come in the order name, image, id.
     */
    public videoDetail(String videoname, String videoimage, String videoid) {
        this.videoname = videoname;
        this.videoimage = videoimage;
        this.videoid = videoid;
    }

    public String getVideoname() {
        return videoname;
    }

    public String getVideoid() {
        return videoid;
    }
}
