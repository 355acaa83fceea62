/*
 * Declares the app's HTTP endpoints for Retrofit, each method mapping a relative path under
 * baseUrl to an RxJava Observable of the decoded response. Arguments travel as query strings
 * (@Query, @QueryMap), form fields (@FormUrlEncoded with @Field or @FieldMap), caller-built bodies
 * (@Body RequestBody), a multipart part, or path segments. With the RxJava call adapter, a request
 * is sent when the Observable is subscribed, not when the method is called. A non-2xx status then
 * reaches the subscriber as an error instead of a value. The interface holds no state beyond the
 * baseUrl constant.
 */
package com.seltato.jysx.nets;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.utils.download.VersioninfoEntity;
import com.seltato.jysx.entitys.ActivityDetailsEntity;
import com.seltato.jysx.entitys.ActivityListEntity;
import com.seltato.jysx.entitys.AddressChooseEntity;
import com.seltato.jysx.entitys.AllInformationEntity;
import com.seltato.jysx.entitys.AllSubjectsEntity;
import com.seltato.jysx.entitys.AlreadySignUpEntity;
import com.seltato.jysx.entitys.BannerListStudentEntity;
import com.seltato.jysx.entitys.ChatRoomListEntity;
import com.seltato.jysx.entitys.ChildArchivesListEntity;
import com.seltato.jysx.entitys.ClassroomDetails;
import com.seltato.jysx.entitys.CommentsListEntity;
import com.seltato.jysx.entitys.DocmentInfoEntity;
import com.seltato.jysx.entitys.DocumentIdentSchooEntity;
import com.seltato.jysx.entitys.GroupDetailEntity;
import com.seltato.jysx.entitys.HistoryTrueTopicEntity;
import com.seltato.jysx.entitys.HomePageEntity;
import com.seltato.jysx.entitys.HotSearch;
import com.seltato.jysx.entitys.InformationDetailsEntity;
import com.seltato.jysx.entitys.InviterEntity;
import com.seltato.jysx.entitys.MyShareCodeEntity;
import com.seltato.jysx.entitys.MylabelEntity;
import com.seltato.jysx.entitys.NewClassroomListEntity;
import com.seltato.jysx.entitys.PaperListEntity;
import com.seltato.jysx.entitys.ReleaseInstitutionsEntity;
import com.seltato.jysx.entitys.SchoolDetailsEntity;
import com.seltato.jysx.entitys.SchoolistEntity;
import com.seltato.jysx.entitys.SeeMessageEntity;
import com.seltato.jysx.entitys.SocumentSetInfoEntity;
import com.seltato.jysx.entitys.StudentDsetailsEntity;
import com.seltato.jysx.entitys.StudentsListEntity;
import com.seltato.jysx.entitys.StudyIndexEntity;
import com.seltato.jysx.entitys.UploadResult;
import com.seltato.jysx.entitys.UserBeanEntity;
import com.seltato.jysx.entitys.UserListOfConcernsEntity;
import com.seltato.jysx.entitys.UserPaperNotloginEntity;
import com.seltato.jysx.entitys.UserTeacherInfoEntity;
import com.seltato.jysx.entitys.UserUserdetailEntity;
import com.seltato.jysx.entitys.WXEntity;
import com.seltato.jysx.entitys.WeixinOpenId;
import com.seltato.jysx.entitys.classroomListEntity;
import com.seltato.jysx.entitys.messageDetailEntity;
import com.seltato.jysx.entitys.messageListEntity;
import com.seltato.jysx.entitys.messagecenterEntity;
import com.seltato.jysx.entitys.schoolListEntity;
import com.seltato.jysx.entitys.schoolMapEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a working client, reading each method's annotations to
 * build the request. Two pairs need care when editing. courseorderSubmit and weixinPay both POST
 * to user/courseorder/submit with different form fields and response types. weiXinLogin is
 * overloaded, so the argument types decide whether a GET or a POST is sent.
 */
public interface NetApi {

     String baseUrl = "https://api.app.example/";

    @Headers({"Content-Type: application/json",
            "Accept: application/json",})
    @POST("user/labelSet")
    Observable<List<MylabelEntity>> labelSet(@Body RequestBody body);

    /**
     * 游客列表
     */
    @GET("user/list")
    Observable<List<StudentsListEntity>> userist();

    /**
     * 删除档案内容
     */
    @POST("user/docment/remove")
    Observable<String> useroDcmentRemove(@Query("type") int type, @Query("contentId") String contentId );

    /**
     * 意见反馈
     */
    @POST("user/opinionFeedback")
    Observable<String> opinionFeedback(@Body RequestBody body);

    /**
     * 退出登录
     */
    @GET("user/logout")
    Observable<String> exit();

    /**
     * 注册、登录、忘记密码发送验证码
     */
    @POST("user/sendVerifyCode")
    Observable<String> sendVerifyCode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * 验证码登录
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     */
    @POST("user/login")
    Observable<UserBeanEntity> login(@Query("mobile") String mobile, @Query("code") String verifyCode, @Query("type") String version);


    /**
     * 版本更新
     */
    @GET("user/versionUpdate")
    Observable<VersioninfoEntity> versionUpdate();

    /**
     * 首页
     *
     * @return HomePageEntity
     */
    @POST("user/homePage")
    Observable<HomePageEntity> homePage();

    /**
     * 学生端轮播图列表
     */
    @GET("user/bannerList/student")
    Observable<List<BannerListStudentEntity>> userBannerListStudent();

    /**
     * 文档首页
     */
    @GET("/user/document/content")
    Observable<String> userDocumentContent();

    /**
     * 文档信息
     */
    @GET("user/docment/info")
    Observable<DocmentInfoEntity> docmentInfo();


    /**
     * 获取聊天用户信息
     */
    @GET("user/chat/userinfo")
    Observable<InviterEntity> headUrlInfoOhter(@Query("id") String id);

    /**
     * 获取用户信息
     */
    @GET("user/headUrlInfo")
    Observable<InviterEntity> headUrlInfo(@Query("id") String id);

    /**
     * 查询文档设置 年级列表和学段
     */
    @GET("user/documentSet/info")
    Observable<SocumentSetInfoEntity> userSocumentSetInfo(@Query("gradeId") String gradeId,
                                                          @Query("areaId") String areaId);

    /**
     * 查询学校列表
     */
    @GET("user/docment/schoollist")
    Observable<List<SchoolistEntity>> schoollist();

    /**
     * 搜索辖区
     *
     * @param name 辖区姓名
     */
    @GET("user/getregionname")
    Observable<List<String>> getregionname(@Query("name") String name);


    /**
     * 搜索校校
     *
     * @param name 学校名字
     */
    @POST("/user/document/identSchool")
    Observable<List<DocumentIdentSchooEntity>> documentidentSchoo(@Query("name") String name);


    /**
     * 用户创建并编辑档案
     */
    @GET("user/increaseEditorArchives")
    Observable<String> increaseEditorArchives(@QueryMap Map<String, Object> options);

    /**
     * 辖区接口
     */
    @GET("user/Inlist")
    Observable<List<AddressChooseEntity>> Inlist();

    /**
     * 发布机构列表
     */
    @GET("user/IssueInstitution")
    Observable<List<ReleaseInstitutionsEntity>> IssueInstitution();

    /**
     * 发展规划正在努力接口
     */
    @GET("user/careerPlanning")
    Observable<String> careerPlanning();

    /**
     * 个人政务档案
     */
    @POST("user/docment/save")
    Observable<String> docmentsave(@Body RequestBody body);

    /**
     * 学生档案列表
     */
    @GET("user/childArchivesList")
    Observable<List<ChildArchivesListEntity>> childArchivesList(@Query("page") int page, @Query("size") int size);

    /**
     * 学生档案删除
     */
    @GET("user/deleteArchives")
    Observable<String> deleteArchives(@Query("id") String id);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("user/modifyNickname")
    Observable<String> modifyNickname(@Field("nickname") String nickname);


    /**
     * 学生档案详情接口
     *
     * @param id 详情ID
     */
    @GET("user/info")
    Observable<StudentDsetailsEntity> userInfo(@Query("id") String id);


    /**
     * 课程首页
     */
    @GET("user/study/index")
    Observable<StudyIndexEntity> studyindex();

    /**
     * 获取所有科目
     *
     * @return 科目实体
     */
    @GET("user/allSubjects")
    Observable<List<AllSubjectsEntity>> allSubjects();

    /**
     * 课堂详情接口
     */
    @POST("user/classroomDetails")
    Observable<ClassroomDetails> classroomDetails(@Query("id") String id);


    /**
     * 历年真题 列表
     * <p>
     * name（收索的名字）
     */
    @POST("user/historyTrueTopic")
    Observable<List<HistoryTrueTopicEntity>> historyTrueTopic(@Query("name") String name, @Query("ids") String Ids,
                                                              @Query("type") int type, @Query("page") int page,
                                                              @Query("size") int size);

    /**
     * 课程收藏历年真题
     */
    @GET("user/collectionGistoryTopic")
    Observable<List<HistoryTrueTopicEntity>> collectionGistoryTopic(@Query("page") int page, @Query("size") int size);

    /**
     * 课程列表
     */
    @POST("user/classroomList")
    Observable<List<classroomListEntity>> classroomList(@Query("ids") String ids, @Query("type") int type,
                                                        @Query("page") int page, @Query("size") int size);

    /**
     * 课程列表
     * name 名字筛选
     */
    @POST("user/CourClazzShourList")
    Observable<List<NewClassroomListEntity>> userCourClazzShourList(@Query("ids") String ids, @Query("courseType") int Type,
                                                        @Query("page") int page, @Query("size") int size,@Query("name") String name);

    /**
     * 课程收藏
     */
    @GET("user/collectionCourse")
    Observable<List<NewClassroomListEntity>> collectionCourse(@Query("type") int type,
                                                        @Query("page") int page, @Query("size") int size);



    /**
     * 我的课堂
     */
    @GET("user/myCourse")
    Observable<List<classroomListEntity>> myCourse(@Query("page") int page, @Query("size") int size);

    /**
     * 消息中心接口
     */
    @GET("user/messagecenter")
    Observable<List<messagecenterEntity>> messagecenter();

    /**
     * 未读消息数
     */
    @GET("user/countunreadmessage")
    Observable<String> countunreadmessage();

    /**
     * 消息详情接口
     */
    @GET("user/messageDetail")
    Observable<messageDetailEntity> messageDetail(@Query("id") String id);

    /**
     * 消息列表接口
     */
    @GET("user/messageList")
    Observable<List<messageListEntity>> messageList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * 点击全部已读接口
     */
    @GET("user/checkmessage")
    Observable<Boolean> checkmessage();

    /**
     * 查看消息
     */
    @GET("user/seeMessage")
    Observable<List<SeeMessageEntity>> seeMessage(@Query("page") int page, @Query("size") int size);

    /**
     * 教研圈----资讯列表----所有信息
     */
    @POST("user/allInformation")
    Observable<List<AllInformationEntity>> allInformation(@Query("ids") String ids, @Query("type") int type,
                                                          @Query("page") int page, @Query("size") int size);


    /**
     * 我的头像上传
     */
    @FormUrlEncoded
    @POST("user/changeHeads")
    Observable<JsonElement> changeHeads(@Field("headUrl") String headUrl);

    /**
     * 修改地址
     */
    @FormUrlEncoded
    @POST("user/modifyAddress")
    Observable<String> modifyAddress(@Field("address") String address);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("user/bindMobile")
    Observable<String> bindMobile(@Field("mobile") String mobile, @Field("verifyCode") String verifyCode);

    /**
     * 添加收藏
     */
    @POST("user/addInformationCollection")
    Observable<String> addInformationCollection(@Query("id") String id, @Query("type") int type);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("user/cancelInformationCollection")
    Observable<String> cancelInformationCollection(@Field("collectId") String collectId);

    /**
     * 教研圈---资讯列表---资讯收藏
     */
    @GET("user/collectionInformation")
    Observable<List<AllInformationEntity>> collectionInformation(@Query("page") int page, @Query("size") int size);

    /**
     * 校区详情接口
     */
    @GET("user/schoolDetails")
    Observable<SchoolDetailsEntity> schoolDetails(@Query("id") String id);

    /**
     * 校区列表接口
     */
    @GET("user/schoolList")
    Observable<List<schoolListEntity>> schoolList(@Query("page") int page, @Query("size") int size,
                                                  @Query("latitude") String latitude, @Query("longitude") String longitude,
                                                  @Query("name") String ids);

/***
 * 附近学校-定位接口
 */
    @GET("user/schoolMap")
    Observable<List<schoolMapEntity>> schoolMap(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                                @Query("arrange") String arrange, @Query("nature") boolean nature);


    /**
     * 热点
     */
    @POST("user/HotSearch")
    Observable<List<HotSearch> > HotSearch();

    /**
     * 搜索资讯
     */
    @POST("/user/searchList")
    Observable<List<AllInformationEntity>> searchList(@Query("searchcontent") String ids);

    /**
     * 关于我们
     */
    @GET("user/aboutUs")
    Observable<String> aboutUs(@Query("type") int type);

    /**
     * 资讯-详情接口
     */
    @GET("user/informationDetails")
    Observable<InformationDetailsEntity> informationDetails(@Query("id") String id);

    /**
     * 评论接口
     */
    @POST("user/informationComments")
    Observable<String> informationComments(@Query("content") String content, @Query("id") String id, @Query("type") int type);

    /**
     * 查看评论
     */
    @GET("user/commentslist")
    Observable<List<CommentsListEntity>> commentslist(@Query("page") int page, @Query("size") int size, @Query("id") String id
            , @Query("type") int type);


    /**
     * 备注------------活动、群开课和充值
     */
    /**
     * 活动列表接口
     */
    @GET("user/activityList")
    Observable<List<ActivityListEntity>> activityList(@Query("page") int page, @Query("size") int size,
                                                      @Query("type") int type);

    /**
     * 活动详情接口
     */
    @GET("user/activityDetails")
    Observable<ActivityDetailsEntity> activityDetails(@Query("id") String id);

    /**
     * 活动报名接口
     */
    @GET("user/activityenroll")
    Observable<String> activityenroll(@Query("id") String id, @Query("type") int type, @Query("name") String name,
                                      @Query("mobile") String mobile, @Query("images") String images);

    /**
     * 点赞课程
     */
    @POST("user/classFabulous")
    Observable<Boolean> userClassFabulous(@Query("classhourId") String id);

    /**
     * 已报名接口
     */
    @GET("user/alreadySignUp")
    Observable<List<AlreadySignUpEntity>> alreadySignUp(@Query("page") int page, @Query("size") int size);

    /**
     * 群开课详情接口
     */
    @GET("user/gruopDetail")
    Observable<GroupDetailEntity> gruopDetail(@Query("id") String id);

    /**
     * 订单支付
     */

    @FormUrlEncoded
    @POST("user/order/pay")
    Observable<JsonElement> pay(@Field("orderNum") String orderNum, @Field("type") int type);


    /**
     * 提交课程订单
     */

    @FormUrlEncoded
    @POST("user/courseorder/submit")
    Observable<String> courseorderSubmit(@Field("id") String id);

    /**
     * 提交微信支付
     */

    @FormUrlEncoded
    @POST("user/courseorder/submit")
    Observable<WXEntity> weixinPay(@Field("price") String total_fee);


    /**
     * 查看所有标签
     */
    @GET("user/mylabel")
    Observable<List<MylabelEntity>> mylabel();

    /**
     * 通过类型查看标签
     */
    @GET("user/selectlebelList")
    Observable<List<MylabelEntity>> selectlebelList(@Query("labelType") int labelType);

    /**
     * 关注列表
     */
    @GET("applet/user/listOfConcerns")
    Observable<List<UserListOfConcernsEntity>> appletUserListOfConcerns(@Query("type") int type, @Query("page") int page,
                                                                        @Query("size") int size);

    /**
     * 用户信息接口
     */
    @GET("applet/user/userdetail")
    Observable<UserUserdetailEntity> appletUserUserdetail();

    /**
     * 关注
     */
    @POST("user/follow")
    Observable<Boolean> userFollow(@Query("teacherId") String teacherId);

    /**
     * 教师详情
     */
    @GET("user/teacherInfo")
    Observable<UserTeacherInfoEntity> userTeacherInfo(@Query("teacherId") String teacherId);

    /**
     * 上传图片
     */
    @Multipart
    @POST("common/upload/ali")
    Observable<List<UploadResult>> uploadImage(@Part MultipartBody.Part file);

    /**
     * 上传文件
     */
    @POST("common/upload/ali")
    Observable<List<UploadResult>> upload(@Body RequestBody file);


    /**
     * 获取试卷列表
     */
    @POST("user/getPaperList")
    Observable<PaperListEntity> userGetPaperList();

    /**
     * 案例课程和评优课程
     */
    @GET("user/ShourListByTeacher")
    Observable<List<NewClassroomListEntity>> userShourListByTeacher(@Query("ids") String ids, @Query("name") String name,
                                                                    @Query("type") int type, @Query("courseType") int courseType
            , @Query("teacherId") String teacherId, @Query("page") int page, @Query("size") int size);


    /**
     * 获取房间图片
     */
    @POST("user/getRoomImg")
    Observable<String> userGetRoomImg(@Query("roomId") String roomId);


    /**
     * 获取卷子得值
     */
    @GET("user/paper/notlogin")
    Observable<UserPaperNotloginEntity> userPaperNotlogin(@Query("id") String id);


    /**
     * 离开房间
     */
    @FormUrlEncoded
    @POST("user/leaveroom")
    Observable<JsonElement> leaveroom(@Field("roomId") String roomId);


    /**
     * 进入房间
     */
    @FormUrlEncoded
    @POST("user/enterinto")
    Observable<JsonElement> enterinto(@Field("roomId") String roomId);


    /**
     * 彻底删除房间成员
     */
    @FormUrlEncoded
    @POST("user/removeuser")
    Observable<JsonElement> removeuser(@FieldMap Map<String, Object>  map);


    /**
     * 禁言房间成员
     */
    @FormUrlEncoded
    @POST("user/muteuser")
    Observable<JsonElement> muteuser(@FieldMap Map<String, Object>  map);

    /**
     * 查看自己创建当聊天室数据
     */
    @POST("user/chatRoomList")
    Observable<List<ChatRoomListEntity>> chatRoomList(@Query("name") String name ,@Body RequestBody file, @Query("page") int page, @Query("size") int size);

    /**
     * 全员禁言
     */
    @POST("user/muteuserall")
    Observable<String> useruteuserall(@Query("type") int type, @Query("roomId") String roomId);


    /**
     * 保存学校学生档案
     */
    @POST("user/docment/school/save")
    Observable<String> userDocmentSchoolSave(@Query("name") String name ,@Query("address") String address, @Query("isResidence") boolean isResidence,
                                                   @Query("schoolTyp") String schoolTyp,@Query("documentId") String documentId);



    /**
     * 保存艺体档案
     */
    @POST("user/docment/art/save")
    Observable<String> userDocmentArtSave(@Body RequestBody file);



    /**
     * 保存奖项档案
     */
    @POST("user/docment/award/save")
    Observable<String> userDocmentAwardSave(@Body RequestBody file);


    /**
     * 微信登录
     */
    @GET("user/weiXinLogin")
    Observable<UserBeanEntity> weiXinLogin(@Query("code") String code, @Query("type") String type);

    /**
     * Overloads the GET weiXinLogin above on the same path. Java chooses by argument type:
     * weiXinLogin("abc", "1") sends GET user/weiXinLogin?code=abc&type=1, while weiXinLogin(body)
     * sends a POST carrying that body. Both decode the reply into UserBeanEntity.
     */
    @POST("user/weiXinLogin")
    Observable<UserBeanEntity> weiXinLogin( @Body RequestBody object);



    /**
     * 微信登录绑定手机号
     */
    @GET("user/weiXinLogin/bindphone")
    Observable<UserBeanEntity> weiXinbindMobile(@Query("unionId") String unionId, @Query("mobile") String mobile,@Query("code") String verifyCode, @Query("type") String v);



    /**
     * 获取分享码
     */
    @POST("user/myShareCode")
    Observable<MyShareCodeEntity> userMyShareCode();


    /**
     *  课程分享回调
     */
    @GET("user/sharecourse/callback/{id}/{homeUserId}")
    Observable<String> sharecourseCallBack(@Path("id") String id, @Path("homeUserId") String homeUserId);


    /**
     *  主题申请
     */
    @POST("user/themeApplyFor")
    Observable<String> themeApplyFor(@Query("content") String content);


    /**
     *  扫码登录
     */
    @FormUrlEncoded
    @POST("user/QRcode/scan")
    Observable<String> scanLogin(@Field("auth") boolean auth, @Field("key") String key);

    /**
     *  获取openID
     */
    @GET("user/getOpenid")
    Observable<WeixinOpenId> getOpenid(@Query("code") String code);

}
