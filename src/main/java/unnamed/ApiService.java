/*
 * Declares the server endpoints as Retrofit calls. create binds them to one base URL, with Gson
 * turning JSON replies into the model classes. Each method returns an unstarted Call that the
 * caller must execute or enqueue.
 */
package unnamed;

import free.flyermaker.postermaker.withnameandimage.Model_FPM.Advertise_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Background_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.Response_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoInfo_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.LogoWithList_fpm;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The template server's calls: categories, a category's posters, a template's details, the
 * background and sticker catalogues, and any file by its URL (relative to the base URL or absolute).
 */
public interface ApiService {

    /**
     * Retrofit rejects a baseUrl that does not end in '/', and the relative paths below are
     * resolved against it.
     */
    static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @GET("api/categories")
    Call<Response_fpm> getCategories();

    /**
     * start is sent as a raw string; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("api/posters")
    Call<LogoWithList_fpm> getPosters(@Query("cat_id") int catId, @Query("start") String start);

    /**
     * Both ids are sent as query parameters; the reply is a LogoInfo_fpm whose first data entry
     * holds the template.
     */
    @GET("api/template")
    Call<LogoInfo_fpm> getTemplate(@Query("cat_id") int catId, @Query("post_id") int postId);

    @GET("api/backgrounds")
    Call<Background_fpm> getBackgrounds();

    @GET("api/stickers")
    Call<Advertise_fpm.Sticker> getStickers();

    @Streaming
    @GET
    Call<ResponseBody> fetchBackground(@Url String url);
}
