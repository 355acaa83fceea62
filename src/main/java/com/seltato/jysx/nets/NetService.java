/*
 * Wraps every server call behind one lazily created singleton, so callers never build requests or
 * choose threads themselves. The instance takes an API object from Net.getInstance() once, in its
 * private constructor. Each public method then fetches the current NetApi through getApi(),
 * forwards its arguments, and often adds fixed extra values such as the page size of 15, the
 * string "Android" or a preset region name. Every resulting Observable goes through addSchedulers
 * before it is returned, so the request runs on the RxJava io pool and results reach subscribers
 * on the Android main thread.
 */
package com.seltato.jysx.nets;

import com.google.gson.JsonElement;
import com.leo.afbaselibrary.utils.download.VersioninfoEntity;
import com.seltato.jysx.data.DataSharedPreferences;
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
import com.seltato.jysx.entitys.WeixinOpenId;
import com.seltato.jysx.entitys.classroomListEntity;
import com.seltato.jysx.entitys.messageDetailEntity;
import com.seltato.jysx.entitys.messageListEntity;
import com.seltato.jysx.entitys.messagecenterEntity;
import com.seltato.jysx.entitys.schoolListEntity;
import com.seltato.jysx.entitys.schoolMapEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stateless apart from the held Net reference, so one shared instance can serve every screen;
 * obtain it only through getInstance().
 */
public class NetService {

    /**
     * Page size appended to every paged request, so for example messageList(3, 4) sends page 3,
     * size 15 and column type 4; changing it changes the page length for all of those lists
     * together.
     */
    private final int DEFAULT_SIZE = 15;

    /**
     * Read once from DataSharedPreferences when the class is first initialized and never
     * reassigned in this class, so it keeps that first value even if the stored token changes
     * later.
     */
    private static String token = DataSharedPreferences.getToken();
    /**
     * Holds the single instance created on the first getInstance() call; it stays null until then.
     */
    private static NetService sInstance;
    /**
     * Set only in the constructor and used by getApi() as the source of the NetApi that every
     * request method calls.
     */
    private Net mNet;



    /**
     * Private so that instances can only come from getInstance(); it binds the service to the
     * object returned by Net.getInstance() at the moment of first creation.
     */
    private NetService(){
        mNet = Net.getInstance();
    }

    /**
     * Returns the same object on every call after the first, so any state kept in mNet is shared
     * by all callers.
     */
    public static NetService getInstance(){
        // The null check creates the instance on first use instead of at class load, after the
        // static token field has already been read.
        if(sInstance == null){
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * Asks mNet for the API on each request instead of caching it here, so each call uses whatever
     * NetApi the Net instance supplies at that moment.
     */
    private NetApi getApi(){
        return mNet.getApi();
    }

    //处理线程
    private <K> Observable<K> addSchedulers(Observable<K> observable){
        // subscribeOn moves the subscription, and so the upstream request work, onto the io
        // scheduler, which keeps network calls off the main thread; observeOn then delivers
        // onNext, onError and onComplete on the Android main thread, so subscribers may touch
        // views directly. Removing either call would either block the UI thread or deliver results
        // on a background thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新版本
     */
    public Observable<VersioninfoEntity> versionUpdate() {
        // Has no arguments; the result arrives as a VersioninfoEntity from the shared download
        // utilities rather than from this app's own entity package.
        return addSchedulers(getApi().versionUpdate());
    }

    /**
     * 登录
     */
    public Observable<UserBeanEntity> login(String mobil, String code) {
        // The fixed third argument "Android" is sent with every phone login; callers supply only
        // the mobile number and the verification code.
        return addSchedulers(getApi().login(mobil, code, "Android"));
    }

    /**
     * 首页
     */
    public Observable<HomePageEntity> homePage() {
        return addSchedulers(getApi().homePage());
    }

    /**
     * 关于我们(type 1：使用条款 2：隐私政策 3：关于我们 4: 绑定手机号码)
     */
    public Observable<String> aboutUs(int type) {
        // The type integer is passed through unchecked, so a value outside the documented 1 to 4
        // goes to the server unchanged.
        return addSchedulers(getApi().aboutUs(type));
    }

    /**
     * 公办机构发布院校列表
     */
    public Observable<List<AddressChooseEntity>> Inlist() {
        return addSchedulers(getApi().Inlist());
    }

    /**
     * 公办机构发布院校列表
     */
    public Observable<List<ReleaseInstitutionsEntity>> IssueInstitution() {
        return addSchedulers(getApi().IssueInstitution());
    }

    /**
     *查看专栏列表
     */
    public Observable<List<messagecenterEntity>> messagecenter() {
        return addSchedulers(getApi().messagecenter());
    }

    /**
     *查看信息列表
     * @param columnType 1:系统 2：聊天 3：课堂通知 4 全部
     */
    public Observable<List<messageListEntity>> messageList(int page, int columnType) {
        // DEFAULT_SIZE is placed between page and columnType to match the argument order of the
        // API method.
        return addSchedulers(getApi().messageList(page,DEFAULT_SIZE,columnType));
    }

    /**
     *查看信息详情
     */
    public Observable<messageDetailEntity> messageDetail(String id) {
        return addSchedulers(getApi().messageDetail(id));
    }

    /**
     *课堂列表
     * @param typet 1：地点正序 2：地点倒序 3：时间正序 4： 时间倒序
     */
    public Observable<List<classroomListEntity>> classroomList(String addressId, int typet, int page) {
        // The sort type and page are forwarded as given, with the page size added last; for
        // example classroomList(id, 3, 1) requests page 1 with size 15 and sort type 3.
        return addSchedulers(getApi().classroomList(addressId,typet,page,DEFAULT_SIZE));
    }

    /**
     * 聊天室列表
     * @param keyword 搜索关键词
     * @param address 地址id
     */
    public Observable<List<ChatRoomListEntity>> chatRoomList(String keyword, RequestBody address, int type, int page) {
        // Unlike most paged calls here, no page size is added, so the page length for the chat
        // room list is decided beyond this method. The address is already a RequestBody and is
        // forwarded without change.
        return addSchedulers(getApi().chatRoomList(keyword,address, type,page));
    }

    /**
     * 加入聊天室
     */
    public Observable<JsonElement> enterinto(String id) {
        // The join and leave calls return a raw JsonElement, so each caller parses the reply
        // itself.
        return addSchedulers(getApi().enterinto(id));
    }

    /**
     * 退出聊天室
     */
    public Observable<JsonElement> leaveroom(String id) {
        return addSchedulers(getApi().leaveroom(id));
    }

    /**
     * 查看热搜
     */
    public Observable<List<HotSearch>> HotSearch() {
        return addSchedulers(getApi().HotSearch());
    }

    /**
     * 学校地图展示
     * @param type 类型  1公办阳光计划培训基地（这里公办传0）  2民办技工院校  3民办培训机构
     */
    public Observable<List<schoolMapEntity>> schoolMap(double lat, double log, String type, boolean priceType) {
        // Coordinates, type and the priceType flag are forwarded in the same order; the type is a
        // String, so the documented 0 for public institutions is sent as text.
        return addSchedulers(getApi().schoolMap(lat, log, type,priceType));
    }

    /**
     * 获取历史真题
     * @param classification 分类（不传不限）
     */
    public Observable<List<HistoryTrueTopicEntity>> historyTrueTopic(String classification, String keyword, int type, int page) {
        // classification and keyword are forwarded as given, and the size follows the page; the
        // comment above says an absent classification means no limit.
        return addSchedulers(getApi().historyTrueTopic(classification,keyword,type,page,DEFAULT_SIZE));
    }

    /**
     * 查看所有学科
     */
    public Observable<List<AllSubjectsEntity>> allSubjects() {
        return addSchedulers(getApi().allSubjects());
    }

    /**
     * 活动列表
     * @param type 1.得奖论文 2.专业技能 3.技能提升 4.创新创业
     */
    public Observable<List<ActivityListEntity>> activityList(int page,int type) {
        // Page comes first and the page size second, ahead of the activity type, matching the API
        // argument order.
        return addSchedulers(getApi().activityList(page,DEFAULT_SIZE,type));
    }

    /**
     * 活动详情
     */
    public Observable<ActivityDetailsEntity> activityDetails(String activityId) {
        return addSchedulers(getApi().activityDetails(activityId));
    }

    /**
     * 查看观看记录
     */
    public Observable<List<SeeMessageEntity>> seeMessage(int page) {
        // Viewing history is paged like the other lists, with the page size fixed at 15.
        return addSchedulers(getApi().seeMessage(page,DEFAULT_SIZE));
    }

    /**
     * 申请主题
     */
    public Observable<String> themeApplyFor(String topic) {
        return addSchedulers(getApi().themeApplyFor(topic));
    }

    /**
     * 课堂详情
     */
    public Observable<ClassroomDetails> classroomDetails(String courseId) {
        return addSchedulers(getApi().classroomDetails(courseId));
    }

    /**
     * 全部资讯
     * @param sort 0：最新 1：最热
     */
    public Observable<List<AllInformationEntity>> allInformation(String selThemeId, int sort, int page) {
        // sort selects newest or hottest per the comment above; the page size is appended last.
        return addSchedulers(getApi().allInformation(selThemeId,sort,page,DEFAULT_SIZE));
    }

    /**
     * 资讯详情
     */
    public Observable<InformationDetailsEntity> informationDetails(String informationId) {
        return addSchedulers(getApi().informationDetails(informationId));
    }

    /**
     * 查看评论
     */
    public Observable<List<CommentsListEntity>> commentslist(int page, String informationId,int type) {
        // The page size goes in second position, between page and informationId, so this argument
        // order differs from this method's own parameter order.
        return addSchedulers(getApi().commentslist(page,DEFAULT_SIZE,informationId, type));
    }

    /**
     * 发表评论
     */
    public Observable<String> informationComments(String content, String informationId,int type) {
        return addSchedulers(getApi().informationComments(content,informationId,type));
    }

    /**
     * 用户关注
     */
    public Observable<String> addInformationCollection(String collectionId,int type) {
        // The same type integer style as the comment calls is forwarded, while cancelling needs
        // only the collection id.
        return addSchedulers(getApi().addInformationCollection(collectionId,type));
    }

    /**
     * 用户取消关注
     */
    public Observable<String> cancelInformationCollection(String collectionId) {
        return addSchedulers(getApi().cancelInformationCollection(collectionId));
    }

    /**
     * 已报名列表
     */
    public Observable<List<AlreadySignUpEntity>> alreadySignUp(int page) {
        return addSchedulers(getApi().alreadySignUp(page,DEFAULT_SIZE));
    }

    /**
     *我的课程列表
     */
    public Observable<List<classroomListEntity>> myCourse(int page) {
        return addSchedulers(getApi().myCourse(page,DEFAULT_SIZE));
    }

    /**
     *我的孩子列表
     */
    public Observable<List<ChildArchivesListEntity>> childArchivesList(int page) {
        return addSchedulers(getApi().childArchivesList(page,DEFAULT_SIZE));
    }

    /**
     * 新增/编辑/申请家长档案
     */
    public Observable<String> increaseEditorArchives(Map<String, Object> body) {
        // The body map is sent as given; create, edit and apply all go through this one call, so
        // which action happens depends on the keys the caller puts in it.
        return addSchedulers(getApi().increaseEditorArchives(body));
    }

    /**
     * 删除家长档案
     */
    public Observable<String> deleteArchives(String id) {
        return addSchedulers(getApi().deleteArchives(id));
    }

    /**
     * 收藏资讯列表
     */
    public Observable<List<AllInformationEntity>> collectionInformation(int page) {
        return addSchedulers(getApi().collectionInformation(page,DEFAULT_SIZE));
    }

    /**
     * 收藏课堂列表
     */
    public Observable<List<NewClassroomListEntity>> collectionCourse(int page, int type) {
        // The page size comes after type here, unlike collectionInformation, where it follows page
        // directly.
        return addSchedulers(getApi().collectionCourse(page,type,DEFAULT_SIZE));
    }

    /**
     * 收藏历史真题列表
     */
    public Observable<List<HistoryTrueTopicEntity>> collectionGistoryTopic(int page) {
        return addSchedulers(getApi().collectionGistoryTopic(page,DEFAULT_SIZE));
    }

    /**
     * 退出登录
     */
    public Observable<String> exit() {
        return addSchedulers(getApi().exit());
    }
    /**
     * 首页资讯搜搜
     */
    public Observable<List<AllInformationEntity>> searchList(String substring) {
        // The search term is forwarded without paging, so no page size is added.
        return addSchedulers(getApi().searchList(substring));
    }

    /**
     * 院校列表
     *
     * @param longitude       经度
     * @param latitude        纬度
     * @param addressRegionId 地址id 非必传
     */
    public Observable<List<schoolListEntity>> schoolList(int page, String longitude, String latitude, String addressRegionId) {
        // The size is inserted right after page, then longitude and latitude as strings, then the
        // optional region id.
        return addSchedulers(getApi().schoolList(page, DEFAULT_SIZE, longitude, latitude, addressRegionId));
    }

    /**
     * 院校详情
     */
    public Observable<SchoolDetailsEntity> schoolDetails(String schoolId) {
        return addSchedulers(getApi().schoolDetails(schoolId));
    }

    /**
     * 微信绑定手机号
     */
    public Observable<String> bindMobile(String mobil, String code) {
        // This variant returns a String, while weiXinbindMobile further down returns a full
        // UserBeanEntity and also needs a unionid.
        return addSchedulers(getApi().bindMobile(mobil, code));
    }

    /**
     * 我的生涯规划
     */
    public Observable<String> careerPlanning() {
        return addSchedulers(getApi().careerPlanning());
    }

    /**
     * 获取新增成员头像
     */
    public Observable<InviterEntity> headUrlInfo(String roomId) {
        return addSchedulers(getApi().headUrlInfo(roomId));
    }

    /**
     * 获取新增其他成员头像
     */
    public Observable<InviterEntity> headUrlInfoOhter(String roomId) {
        return addSchedulers(getApi().headUrlInfoOhter(roomId));
    }

    /**
     * 禁言
     */
    public Observable<JsonElement> muteuser(Map<String, Object> body) {
        // Muting and removing members take a caller-built map and return raw JSON, so both the
        // request fields and the parsing stay with the caller.
        return addSchedulers(getApi().muteuser(body));
    }

    /**
     * 获取群信息
     */
    public Observable<GroupDetailEntity> gruopDetail(String roomId) {
        return addSchedulers(getApi().gruopDetail(roomId));
    }

    /**
     * 移除成员
     */
    public Observable<JsonElement> removeuser(Map<String, Object> body) {
        return addSchedulers(getApi().removeuser(body));
    }

    /**
     * 获取验证码
     */
    public Observable<String> sendVerifyCode(String mobil,String time) {
        // The time argument is a String forwarded with the mobile number.
        return addSchedulers(getApi().sendVerifyCode(mobil,time));
    }
    /**
     * 消息中心未读消息（接口）
     */
    public Observable<String> countunreadmessage() {
        return addSchedulers(getApi().countunreadmessage());
    }

    /**
     * 我的标签
     */
    public Observable<List<MylabelEntity>> mylabel() {
        return addSchedulers(getApi().mylabel());
    }

    /**
     * 我的标签数据设置
     */
    public Observable<List<MylabelEntity>> labelSet(RequestBody ids) {
        // The label ids arrive already encoded as a RequestBody, and the reply is the resulting
        // label list rather than a status string.
        return addSchedulers(getApi().labelSet(ids));
    }

    /**
     * @param labelType 分类 0、全部 1、课程 2、资讯 3、App课程 4、公办 5、非公办培训机构 6、技工院校 7、 主题申请
     * 查看标签列表
     */
    public Observable<List<MylabelEntity>> selectlebelList(int labelType) {
        return addSchedulers(getApi().selectlebelList(labelType));
    }

    /**
     * 修改昵称
     */
    public Observable<String> modifyNickname(String nickName) {
        return addSchedulers(getApi().modifyNickname(nickName));
    }

    /**
     * 修改住址
     */
    public Observable<String> modifyAddress(String address) {
        return addSchedulers(getApi().modifyAddress(address));
    }

    /**
     * 活动报名
     * @param id 活动Id
     * @param name 学生姓名
     * @param mobil 家长手机号
     * @param pics 获奖证书http://xxx.png,https://yyy.png
     */
    public Observable<String> activityenroll(String id, String name, String mobil, String pics) {
        // The fixed value 2 is always sent as the second argument, between the activity id and the
        // student name, so callers cannot change it. pics is one string holding several image
        // addresses separated by commas, as the parameter comment shows.
        return addSchedulers(getApi().activityenroll(id,2,name,mobil,pics));
    }


    /**
     * type 1：学豆支付 2：支付宝支付 3：微信支付
     * orderNum订单编号
     * 我的会员支付
     */
    public Observable<JsonElement> pay(String orderNum, int type) {
        // The payment reply comes back as a raw JsonElement, since its content depends on which of
        // the three payment types was chosen.
        return addSchedulers(getApi().pay(orderNum,type));
    }

    /**
     * 课程订单提交课程(接口)
     */
    public Observable<String> courseorderSubmit(String courseid) {
        return addSchedulers(getApi().courseorderSubmit(courseid));
    }

    /**
     * 用户更换头像
     */
    public Observable<JsonElement> changeHeads(String headUrl) {
        return addSchedulers(getApi().changeHeads(headUrl));
    }

    /**
     * 上传图片
     */
    public Observable<List<UploadResult>> uploadImage(MultipartBody.Part file) {
        // Takes one multipart file part; the upload method below sends a whole prebuilt
        // RequestBody instead, and both give back a list of UploadResult.
        return addSchedulers(getApi().uploadImage(file));
    }

    /**
     * 上传图片
     */
    public Observable<List<UploadResult>> upload(RequestBody body) {
        return addSchedulers(getApi().upload(body));
    }

    /**
     * 意见反馈
     */
    public Observable<String> opinionFeedback(RequestBody body) {
        return addSchedulers(getApi().opinionFeedback(body));
    }

    /**
     * 微信登录
     */
    public Observable<UserBeanEntity> weiXinLogin(RequestBody body) {
        // This overload sends a caller-built body; the weiXinLogin(String) overload further down
        // sends an authorization code plus the fixed "Android" string.
        return addSchedulers(getApi().weiXinLogin(body));
    }

    /**
     * 微信绑定手机号
     */
    public Observable<UserBeanEntity> weiXinbindMobile(String unionid, String code,String mobil) {
        // The caller's order unionid, code, mobil is kept, and "Android" is appended as the fourth
        // argument.
        return addSchedulers(getApi().weiXinbindMobile(unionid, code,mobil,"Android"));
    }

    /**
     * 获取OpenID
     */
    public Observable<WeixinOpenId> getOpenid(String code) {
        return addSchedulers(getApi().getOpenid(code));
    }

    /**
     * APP检测是否提示信息
     */
    public Observable<Boolean> checkmessage() {
        // Produces a Boolean, so subscribers get true or false directly instead of a wrapper
        // entity.
        return addSchedulers(getApi().checkmessage());
    }

    /**
     * 公办机构发布获取基本信息
     */
    public Observable<DocmentInfoEntity> docmentInfo() {
        return addSchedulers(getApi().docmentInfo());
    }

    /**
     * 公办机构信息设置
     */
    public Observable<String> docmentsave(RequestBody body) {
        return addSchedulers(getApi().docmentsave(body));
    }

    /**
     * 获取地址信息
     */
    public Observable<List<String>> getregionname() {
        // The region name is fixed to "四川", so callers cannot request names for any other region
        // through this method.
        return addSchedulers(getApi().getregionname("四川"));
    }

    /**
     * 学校列表
     */
    public Observable<List<SchoolistEntity>> schoollist() {
        return addSchedulers(getApi().schoollist());
    }

    /**
     * web端扫码登录
     */
    public Observable<String> scanLogin(boolean isAuth,String loginToken) {
        // isAuth and loginToken are forwarded as received, and the reply is a plain String.
        return addSchedulers(getApi().scanLogin(isAuth,loginToken));
    }

    /**
     * 规划分享回调接口
     */
    public Observable<String> sharecourseCallBack(String id,String homeUserId) {
        return addSchedulers(getApi().sharecourseCallBack(id,homeUserId));
    }

    /**
     * 学习指引页面数据
     */
    public Observable<StudyIndexEntity> studyindex() {
        return addSchedulers(getApi().studyindex());
    }

    /**
     * 微信登录
     */
    public Observable<UserBeanEntity> weiXinLogin(String code) {
        // A separate overload from the RequestBody version; only its String parameter decides
        // which one Java selects.
        return addSchedulers(getApi().weiXinLogin(code,"Android"));
    }

    /**
     * 规划设置详情及预览
     */
    public Observable<SocumentSetInfoEntity> userSocumentSetInfo(String documentId,String studentid) {
        return addSchedulers(getApi().userSocumentSetInfo(documentId,studentid));
    }

    /**
     * 用户设置生涯规划百科数据
     */
    public Observable<String> userDocumentContent() {
        return addSchedulers(getApi().userDocumentContent());
    }

    /**
     * 用户设置生涯规划院校查询
     */
    public Observable<List<DocumentIdentSchooEntity>> documentidentSchoo(String intentSchoolKeyword) {
        return addSchedulers(getApi().documentidentSchoo(intentSchoolKeyword));
    }

    /**
     * 用户设置生涯规划保存数据
     */
    public Observable<String> userDocmentAwardSave(RequestBody body) {
        return addSchedulers(getApi().userDocmentAwardSave(body));
    }

    /**
     * 用户设置生涯规划专业保存数据
     */
    public Observable<String> userDocmentArtSave(RequestBody body) {
        return addSchedulers(getApi().userDocmentArtSave(body));
    }

    /**
     * 用户设置生涯规划院校保存数据
     */
    public Observable<String> userDocmentSchoolSave(String intentSchoolKeyword, String intentSchoolId, boolean rank, String preFuture, String studentId) {
        // All five planning fields, including the rank flag, are forwarded positionally, so
        // callers must pass them in exactly this order.
        return addSchedulers(getApi().userDocmentSchoolSave(intentSchoolKeyword,intentSchoolId,rank,preFuture,studentId));
    }

    /**
     * 用户获取自己的分享码
     */
    public Observable<MyShareCodeEntity> userMyShareCode() {
        return addSchedulers(getApi().userMyShareCode());
    }

    /**
     * 用户学校列表List
     */
    public Observable<List<BannerListStudentEntity>> userBannerListStudent() {
        return addSchedulers(getApi().userBannerListStudent());
    }

    /**
     * 用户未登录获取分享的档案
     */
    public Observable<UserPaperNotloginEntity> userPaperNotlogin(String shareCode) {
        return addSchedulers(getApi().userPaperNotlogin(shareCode));
    }

    /**
     * 房间/用户 禁言/解禁用户
     */
    public Observable<String> useruteuserall(int action, String chatId) {
        // action and chatId are forwarded as given; the comment above shows that one call covers
        // both muting and unmuting, for rooms as well as users.
        return addSchedulers(getApi().useruteuserall(action, chatId));
    }

    /**
     * 房间/用户删除档案
     */
    public Observable<String> useroDcmentRemove(int action, String type) {
        return addSchedulers(getApi().useroDcmentRemove(action, type));
    }

    /**
     * 档案列表
     */
    public Observable<List<StudentsListEntity>> userist() {
        return addSchedulers(getApi().userist());
    }

    /**
     * 单个档案详情
     */
    public Observable<StudentDsetailsEntity> userInfo(String studentId) {
        return addSchedulers(getApi().userInfo(studentId));
    }

    /**
     * 查询分类课堂列表
     * @param eldestId 最大Id
     * @param courseType  1 大师课 2 进行中 3 付费课 4试听课
     */
    public Observable<List<NewClassroomListEntity>> userCourClazzShourList(String eldestId, int courseType, int page, String sechoolYear) {
        // The page size goes between page and sechoolYear, and eldestId is forwarded as the first
        // argument alongside the page number.
        return addSchedulers(getApi().userCourClazzShourList(eldestId,courseType,page,DEFAULT_SIZE,sechoolYear));
    }

    /**
     * 课程点赞
     */
    public Observable<Boolean> userClassFabulous(String courseId) {
        // Returns a Boolean, like userFollow, so the caller gets the server's true or false result
        // directly.
        return addSchedulers(getApi().userClassFabulous(courseId));
    }

    /**
     * 查询老师的信息
     */
    public Observable<UserTeacherInfoEntity> userTeacherInfo(String teacherId) {
        return addSchedulers(getApi().userTeacherInfo(teacherId));
    }

    /**
     * 增加老师的关注度
     */
    public Observable<Boolean> userFollow(String teacherId) {
        return addSchedulers(getApi().userFollow(teacherId));
    }

    /**
     * 查询老师的关注列表
     * @param eldestId 最大id
     * @param type  访问类型0、是下拉刷新1、是点击上拉加载更多
     * @param schoolYear 题库列表和课程页面搜索
     * @param difficultyCoefficient 0 基础课 1基础题,2提高 3拔高
     * @param courseType 1 大师课 2 进行中 3 付费课 4试听课
     * @param teacherId 老师id
     */
    public Observable<List<NewClassroomListEntity>> userShourListByTeacher(String eldestId, String schoolYear,int difficultyCoefficient,int courseType, String teacherId,int type) {
        // type moves from this method's last parameter to the second-to-last API argument, just
        // before DEFAULT_SIZE; all other arguments keep their positions.
        return addSchedulers(getApi().userShourListByTeacher(eldestId, schoolYear, difficultyCoefficient, courseType, teacherId,type,DEFAULT_SIZE));
    }

    /**
     * 用户查询档案
     */
    public Observable<PaperListEntity> userGetPaperList() {
        return addSchedulers(getApi().userGetPaperList());
    }

    /**
     * 用户查询用户
     */
    public Observable<UserUserdetailEntity> appletUserUserdetail() {
        return addSchedulers(getApi().appletUserUserdetail());
    }

    /**
     * 用户获取关注列表
     */
    public Observable<List<UserListOfConcernsEntity>> appletUserListOfConcerns(int identity,int type) {
        // No page number is passed, only identity, type and the fixed size of 15, so any paging
        // relies on the type value.
        return addSchedulers(getApi().appletUserListOfConcerns(identity, type, DEFAULT_SIZE));
    }

    /**
     * 获取房间图片
     */
    public Observable<String> userGetRoomImg(String roomId) {
        // Only a room id is needed, and the reply is a plain String handed to the subscriber on
        // the main thread like every other call here.
        return addSchedulers(getApi().userGetRoomImg(roomId));
    }


}
