/*
 * Declares the app's HTTP calls for Retrofit. Each method returns a Call that has not yet run, and
 * the caller must enqueue or execute it. Form posts send each @Field argument as one url-encoded
 * form field. The GET calls send no body, and only the shop resources call takes a parameter. The
 * generic type of each Call is the model that the converter fills from the reply.
 */
package app.api;

import com.evtario.hotshot.model.BannerListResponse;
import com.evtario.hotshot.model.ConsultantListResponse;
import com.evtario.hotshot.model.DataResponse;
import com.evtario.hotshot.model.ImagesResponse;
import com.evtario.hotshot.model.NoticeListResponse;
import com.evtario.hotshot.model.ServiceCategoryResponse;
import com.evtario.hotshot.model.SimpleMessage;
import com.evtario.hotshot.model.StatusMessageAck;
import com.evtario.hotshot.model.StatusMessageReply;
import com.evtario.hotshot.model.StatusMessageResponse;
import com.evtario.hotshot.model.StatusMessageResult;
import com.evtario.hotshot.model.UserLoginResponse;
import com.evtario.hotshot.model.UserProfileResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls, relative to the base URL each screen sets. Posts are form-encoded; every
 * answer carries status (1 is success) and message, most also data.
 */
public interface ApiService {

    /**
     * Posts email, password and device_token. It gets the same UserProfileResponse model as
     * socialLogin.
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserProfileResponse> login(@Field("email") String email, @Field("password") String password,
                                    @Field("device_token") String deviceToken);

    /**
     * Signs in the account with this email, adding it first when there is none.
     */
    @FormUrlEncoded
    @POST("social_login")
    Call<UserProfileResponse> socialLogin(@Field("email") String email, @Field("last_name") String lastName,
                                          @Field("first_name") String firstName, @Field("device_token") String deviceToken);

    /**
     * Posts seven form fields. consultant_status is sent as a string, and the reply is a
     * StatusMessageReply, not a user profile.
     */
    @FormUrlEncoded
    @POST("signup")
    Call<StatusMessageReply> signup(@Field("first_name") String firstName, @Field("last_name") String lastName,
                                    @Field("email") String email, @Field("phone") String phone,
                                    @Field("consultant_status") String consultantStatus,
                                    @Field("password") String password, @Field("device_token") String deviceToken);

    /**
     * Only the email is sent, so the request is tied to no stored user id.
     */
    @FormUrlEncoded
    @POST("forgot_password")
    Call<StatusMessageResult> forgotPassword(@Field("email") String email);

    /**
     * visibility is "0" for public, "1" for only me; image is a Base64 JPEG or PNG, or empty to
     * keep the stored photo.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<UserLoginResponse> updateProfile(@Field("user_id") String userId, @Field("first_name") String firstName,
                                          @Field("last_name") String lastName, @Field("phone") String phone,
                                          @Field("visibility") String visibility, @Field("image") String image);

    /**
     * Identifies the account by user_id alone. EditProfileActivity enqueues this call with
     * EditProfileUpdateCallback.
     */
    @FormUrlEncoded
    @POST("delete_account")
    Call<StatusMessageAck> deleteAccount(@Field("user_id") String userId);

    /**
     * The new password comes before the current one in the parameter list, so callers must pass
     * their arguments in that order or the two values swap.
     */
    @FormUrlEncoded
    @POST("change_password")
    Call<StatusMessageResponse> changePassword(@Field("user_id") String userId, @Field("new_password") String newPassword,
                                               @Field("current_password") String currentPassword);

    /**
     * Posts name, mobile and suggestion with no user id, so the message is not linked to a
     * signed-in account.
     */
    @FormUrlEncoded
    @POST("suggestion")
    Call<SimpleMessage> sendSuggestion(@Field("name") String name, @Field("mobile") String mobile,
                                       @Field("suggestion") String suggestion);

    /**
     * The banners, news, contact, consultant status and category calls take no arguments.
     */
    @GET("banners")
    Call<ImagesResponse> getBanners();

    @GET("news")
    Call<NoticeListResponse> getNews();

    @GET("contact")
    Call<DataResponse> getContactDetails();

    @GET("consultant_statuses")
    Call<ConsultantListResponse> getConsultantStatuses();

    @GET("shop_categories")
    Call<ServiceCategoryResponse> getShopCategories();

    /**
     * Retrofit appends categoryId as a query parameter, so "3" gives shop_resources?category_id=3.
     * A null value leaves the parameter out.
     */
    @GET("shop_resources")
    Call<BannerListResponse> getCategoryResources(@Query("category_id") String categoryId);
}
