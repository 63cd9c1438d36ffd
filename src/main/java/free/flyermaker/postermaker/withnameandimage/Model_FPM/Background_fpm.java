/*
 * Response model for background categories: Gson turns the thumbnail_bg array into
 * Advertise_fpm.Thumbnail objects, each holding its own CategoryList_fpm items, and copies error
 * and message as strings.
 */
package free.flyermaker.postermaker.withnameandimage.Model_FPM;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public  class Background_fpm{

	@SerializedName("thumbnail_bg")
	private ArrayList<Advertise_fpm.Thumbnail> thumbnailBg;

	@SerializedName("error")
	private String error;

	@SerializedName("message")
	private String message;

    public String source;

    public void setThumbnailBg(ArrayList<Advertise_fpm.Thumbnail> thumbnailBg){
		this.thumbnailBg = thumbnailBg;
	}

	public ArrayList<Advertise_fpm.Thumbnail> getThumbnailBg(){
		return thumbnailBg;
	}

	public void setError(String error){
		this.error = error;
	}

	public String getError(){
		return error;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	@Override
	public String toString(){
		return 
			"UndoBackground{" +
			"thumbnail_bg = '" + thumbnailBg + '\'' + 
			",error = '" + error + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}


	@Override
	public Background_fpm clone() {
		return new Background_fpm();
	}
}
