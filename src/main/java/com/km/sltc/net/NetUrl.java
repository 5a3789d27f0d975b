/*
 * Holds the endpoint strings for three HTTP bases, each read from a system property: sltc.url for
 * the main API, sltc.url.watch for the watch service and sltc.url.image for images. Each base is
 * read once, when the class initializes, and every other constant is one of these bases joined to
 * a path. Templates containing %s are filled with String.format, with the arguments in the order
 * the placeholders appear. Templates without %s are used unformatted. The class only provides this
 * shared state and sends no requests itself.
 */
package com.km.sltc.net;

public class NetUrl {

    /**
     * Image template. The single %s is appended after /appImage/, so formatting it with "p1.png"
     * gives the image base followed by /appImage/p1.png. Its base comes from its own property, so
     * overriding sltc.url does not move images.
     */
    public static final String GET_HEALTH_EXAMINE_HRPIC = System.getProperty("sltc.url.image", "http://203.0.113.5:8060") + "/appImage/%s";

    /**
     * The main base is read from sltc.url at class initialization, so the property must be set
     * before any NetUrl member is first used. The field is not final, but assigning it later
     * changes only this field, not the constants already built from it. It must stay above its
     * users because static fields initialize in textual order. A constant placed above it would be
     * built from null and begin with the text "null".
     */
    public static String URL = System.getProperty("sltc.url", "http://api.example:8777");

    /**
     * URL is not final, so these concatenations are not compile-time constants. Other classes read
     * them at run time instead of getting an inlined copy, which lets the property override reach
     * them.
     */
    public final static String POST_LOGIN = URL + "/api/Authentication";

    public final static String POST_WORK_LIST = URL + "/api/Phone/QueryMyTaskList";

    /**
     * Takes one argument: String.format(GET_WORK, "17") ends in TaskId=17. Formatting with no
     * argument throws MissingFormatArgumentException, while extra arguments are ignored.
     */
    public final static String GET_WORK = URL + "/api/Phone/GetMyTaskinfo?TaskId=%s";

    public final static String POST_START = URL + "/api/Phone/BeginTask";

    public final static String POST_FINISH = URL + "/api/Phone/FinishTask";

    public final static String PUT_CHANGE = URL + "/api/Phone/ChangeTask?TaskID=%s";

    public final static String GET_USER_INFO = URL + "/api/Employee?employeeID=%s";

    public final static String POST_USER_INFO = URL + "/api/Employee";

    public final static String GET_NATION_LIST = URL + "/api/common/QueryDic?dicType=nationality";

    public final static String PUT_PWD = URL + "/api/User/ChangePassword?userId=%s";

    public final static String POST_USER_HEAD = URL + "/api/fileup?fileType=EmployeeAvatar";

    /**
     * Takes five arguments in the order OrganizationID, stationid, Keywords, CurrentPage,
     * PageSize. Swapping page and size values still formats without error but requests the wrong
     * page. String.format inserts each value as given, so a keyword containing & or spaces is not
     * escaped here.
     */
    public final static String GET_MEMBER_LIST = URL + "/api/Resident?OrganizationID=%s&stationid=%s&Keywords=%s&CurrentPage=%s&PageSize=%s";

    /**
     * Shares its path with GET_MEMBER_LIST and GET_MEMBER_INFO but has no placeholders, so it is
     * used as is.
     */
    public final static String POST_MEMBER_LIST = URL + "/api/Resident";

    /**
     * Same path as the member list, but selected by a different pair of query keys: residentID
     * first, then organizationID.
     */
    public final static String GET_MEMBER_INFO = URL + "/api/Resident?residentID=%s&organizationID=%s";

    public final static String GET_HEALTN_ASSESSMENT_LIST = URL + "/api/Evaluate/GetEvaluateRecList?residentId=%s&organizationId=%s";

    public final static String GET_HEALTN_ASSESSMENT = URL + "/api/Evaluate/GetEvaluateRecById?arId=%s";

    public final static String POST_ADD_HEALTN_ASSESSMENT = URL + "/api/Evaluate/AddEvaluateRec";

    public final static String GET_DELETE_HEALTN_ASSESSMENT = URL + "/api/Evaluate/DeleteEvaluateRec?arId=%s";

    public final static String POST_EDIT_HEALTN_ASSESSMENT_FORM = URL + "/api/Evaluate/SaveEvaluateFormResult";

    /**
     * Uses the same formCode key as GET_QUESTION_INVESTIGATE_LIST but a different controller, so
     * the two are not interchangeable.
     */
    public final static String GET_QUESTION_LIST = URL + "/api/Evaluate/GetQuestion?formCode=%s";

    //随访评估
    public final static String GET_INVESTIGATE_LIST = URL + "/api/Investigate/GetInvestigateRecList?residentId=%s&organizationId=%s";

    public final static String GET_INVESTIGATE = URL + "/api/Investigate/GetInvestigateRecById?arId=%s";

    public final static String POST_ADD_INVESTIGATE = URL + "/api/Investigate/AddInvestigateRec";

    public final static String POST_EDIT_INVESTIGATE = URL + "/api/Investigate/SaveInvestigateResult";

    public final static String GET_QUESTION_INVESTIGATE_LIST = URL + "/api/Investigate/GetQuestion?formCode=%s";

    public final static String GET_DELETE_INVESTIGATE = URL + "/api/Investigate/DeleteInvestigateRec?arId=%s";

    public final static String POST_MY_PERFORMANCE = URL + "/api/Phone/GetMyPerformance";

    public final static String GET_CHANGE_HIOTORY = URL + "/api/Phone/GetTaskRecord?TaskID=%s";

    public final static String POST_FEED = URL + "/api/Feedback";

    public final static String POST_NUM = URL + "/api/Phone/GetTaskNumber";

    public final static String POST_SERVICE_LIST = URL + "/api/Phone/QueryResidentServicedList";

    /**
     * The order here is currentPage, pageSize, idno. This differs from GET_EVALUATION_LIST, where
     * size comes before page.
     */
    public final static String GET_EXAMINATION_LIST = URL + "/api/Resident/QueryExamrecord?currentPage=%s&pageSize=%s&idno=%s";

    public final static String GET_WATCH_LIST = URL + "/api/Resident/GetWatchInfo?phone=%s";

    public final static String GET_WATCH_INFO = URL + "/api/Resident?IMEI=%s&type=%s";

    public final static String GET_EXAM_INFO = URL + "/api/Resident/GetExamResultInfo?examId=%s";

    public final static String GET_ARCHIVES_INFO = URL + "/api/Resident/GetFileInfo?idno=%s";

    /**
     * Takes date first and organizationID second. GET_DAY_LIST takes the same two arguments in the
     * same order.
     */
    public final static String GET_ACTIVITY_LIST = URL + "/api/Activity/GetActivitiesForMonth?date=%s&organizationID=%s";

    public final static String GET_DAY_LIST = URL + "/api/Activity/GetDatesForMonth?date=%s&organizationID=%s";

    public final static String GET_ACTIVITY_INFO = URL + "/api/Activity/GetDetailForActivitiyID?activitiyID=%s";

    public final static String GET_THE_PACKAGE_LIST = URL + "/api/ServiceGroup?orgId=%s&stationId=%s&currentPage=%s&pageSize=%s";

    /**
     * Here the %s is a path segment, not a query value: formatting with "42" ends the URL in
     * /api/ServiceGroup/42.
     */
    public final static String GET_THE_PACKAGE_INFO = URL + "/api/ServiceGroup/%s";

    public final static String POST_SResidentServicePlan = URL + "/api/ResidentServicePlan";

    public final static String GET_MY_PACKAGE_LIST = URL + "/api/ResidentServicePlan?residentid=%s";

    public final static String GET_MY_PACKAGE_INFO = URL + "/api/ResidentServicePlan/%s";

    /**
     * Paging is fixed in the literal at page 1 with 10 items, so only orgid and keywords are
     * supplied. Fetching another page requires a different template.
     */
    public final static String GET_SEARCH_LIST = URL + "/api/appOption/SearchAll?orgid=%s&pageIndex=1&pageSize=10&keywords=%s";

    public final static String GET_FIRST_SERVICES_LIST = URL + "/api/Service/GetServiceCategoryAndItem?OrganizationID=%s";

    public final static String GET_SERVICES_TYPR = URL + "/api/Service/GetServiceCategory?orgid=%s";

    public final static String GET_FIRST_PAGE_PACKAGELIST = URL + "/api/ServiceGroup/GetHotGroups?organizationID=%s&stationId=%s&fetchCnt=%s";

    public final static String GET_HOT_SERVICES_LIST = URL + "/api/appOption?orgid=%s&appType=MemberApp";

    public final static String POST_SERVICES_LIST = URL + "/api/Service";

    public final static String GET_SERVICER = URL + "/api/Service?serviceItemID=%s&ResidentID=%s";

    public final static String GET_ADDRESS_LIST = URL + "/api/Address?residentID=%s";

    public final static String GET_ADDRESS = URL + "/api/Address?addressID=%s";

    public final static String POST_ADDRESS = URL + "/api/Address";

    /**
     * The id goes into the path, so DELETE_ADDRESS formatted with "9" ends in /api/Address/9.
     * POST_ADDRESS is the same path without the segment.
     */
    public final static String DELETE_ADDRESS = URL + "/api/Address/%s";

    public final static String POST_ORDER = URL + "/api/ServiceOrder/SaveMultiOrder";

    /**
     * Takes two arguments: the order id, then the payment value.
     */
    public final static String GET_PAY = URL + "/api/ServiceOrder/OrderSettlement?serviceOrderID=%s&payment=%s";

    public final static String GET_ORDER = URL + "/api/ServiceOrder/%s";

    public final static String POST_ORDER_LIST = URL + "/api/ServiceOrder";

    public final static String GET_ENTER_ORDER = URL + "/api/ServiceOrder/ConfirmOrder?serviceOrderID=%s";

    public final static String GET_CANCLE_ORDER = URL + "/api/ServiceOrder/CancelOrder?serviceOrderID=%s";

    public final static String GET_PAY_SERVICE = URL + "/api/ServiceOrder/ServiceOrderSettlement?serviceOrderID=%s";

    public final static String GET_FREE_TIME = URL + "/api/ServiceOrder/GetEmpDatePlan?orgid=%s&queryDate=%s";

    /**
     * Equal to GET_FREE_TIME plus an employeeId key, so it needs a third argument after orgid and
     * queryDate.
     */
    public final static String GET_FREE_TIME_BY_ID = URL + "/api/ServiceOrder/GetEmpDatePlan?orgid=%s&queryDate=%s&employeeId=%s";

    /**
     * The key Data.ResidentID is sent literally, including its dot. The arguments are resident,
     * page, size in that order.
     */
    public final static String GET_CONSUMPTION_LIST = URL + "/api/FeeDetail?Data.ResidentID=%s&CurrentPage=%s&PageSize=%s";

    public final static String GET_REFUND_LIST = URL + "/api/ServiceOrder/GetRefundList?ServiceOrderID=%s";

    public final static String POST_REFUND = URL + "/api/ServiceOrder/RefundApply";

    public final static String POST_AXTIVITY = URL + "/api/Activity/SignActivity";

    public final static String POST_EVALUATION = URL + "/api/Evaluation";

    /**
     * The order is employee, size, page. String.format(GET_EVALUATION_LIST, "e1", 10, 1) gives
     * Data.EmployeeID=e1&PageSize=10&CurrentPage=1.
     */
    public final static String GET_EVALUATION_LIST = URL + "/api/Evaluation?Data.EmployeeID=%s&PageSize=%s&CurrentPage=%s";

    /**
     * Takes four arguments: orgId, stationId, then size before page, matching GET_EVALUATION_LIST
     * rather than GET_EXAMINATION_LIST.
     */
    public final static String GET_PEOPLE_EVALUATION_LIST = URL + "/api/Evaluation/QueryEmpWithEvluation?orgId=%s&stationId=%s&PageSize=%s&CurrentPage=%s";

    /**
     * Both paging values are fixed at 0 in the literal, so only orgid is supplied.
     */
    public final static String GET_GOODS_TYPE_LIST = URL + "/api/commodity/GetAllCommodityType?orgid=%s&currentPage=0&pageSize=0";

    /**
     * Takes five arguments in the order orgid, commodityTypeID, name, currentPage, pageSize.
     */
    public final static String GET_GOODS_LIST = URL + "/api/commodity/GetCommodityItems?orgid=%s&commodityTypeID=%s&name=%s&currentPage=%s&pageSize=%s";

    public final static String GET_GOODS_INFO = URL + "/api/commodity/GetCommodityDetail?CommodityItemID=%s&ResidentID=%s";

    public final static String POST_ORDER_INFO = URL + "/api/ServiceOrder/SaveOrder";

    /**
     * The sibelong value is fixed at 1 here. GET_MEDICINE_SERVICE_TYPE hits the same path with
     * sibelong=2 and an extra fetchType=2.
     */
    public static final String GET_HOME_SERVICE_TYPE = URL + "/api/Service/GetServiceCategory?orgId=%s&sibelong=1";

    public static final String GET_MEDICINE_SERVICE_TYPE = URL + "/api/Service/GetServiceCategory?orgId=%s&sibelong=2&fetchType=2";

    public static final String GET_RESERVATION_TIME = URL + "/api/serapp/GetPNCList?orgId=%s&serDate=%s";

    /**
     * Same endpoint as GET_RESERVATION_BY_ID, with a different parameter set. This one takes five
     * arguments including stationId, while the other drops stationId and adds
     * residentServicePlanItemID as its fifth.
     */
    public static final String GET_RESERVATION = URL + "/api/serapp/SaveSerApp?serviceItemID=%s&residentId=%s&stationId=%s&serDate=%s&pncId=%s";

    public static final String GET_RESERVATION_BY_ID = URL + "/api/serapp/SaveSerApp?serviceItemID=%s&residentId=%s&serDate=%s&pncId=%s&residentServicePlanItemID=%s";

    public static final String GET_STATION_LIST = URL + "/api/station/QueryStationByServiceItem?serviceItemId=%s";

    /**
     * Equal to GET_RESERVATION_LIST with a fixed SerAppType=PhyExam filter added, so both take
     * only the resident id.
     */
    public static final String GET_PHYEXAM_LIST = URL + "/api/serapp/GetMyApp?residentid=%s&SerAppType=PhyExam";

    public static final String GET_RESERVATION_LIST = URL + "/api/serapp/GetMyApp?residentid=%s";

    public static final String GET_CALL_LIST = URL + "/api/family?personId=%s";

    public static final String POST_ADD_CALL = URL + "/api/family";

    public static final String DELETE_ADD_CALL = URL + "/api/family/%s";

    public static final String GET_COLLECTION_LIST = URL + "/api/Collect/getUserStore?ResidentID=%s";

    public static final String POST_DELETE_COLLECTION = URL + "/api/Collect/deleteUserStore";

    public static final String POST_ADD_COLLECTION = URL + "/api/Collect/userStore";

    /**
     * Takes four arguments in the order Tags, Alias, pageSize, pageIndex.
     */
    public static final String GET_INFORMATION_LIST = URL + "/api/Message/GetMessageList?Tags=%s&Alias=%s&pageSize=%s&pageIndex=%s";

    /**
     * The resident id is a path segment, not a query value.
     */
    public static final String GET_CHILD_MODEL_LIST = URL + "/api/Resident/GetResidentFamilyMember/%s";

    public static final String POST_DELETE_CHILD_MODEL = URL + "/api/Resident/DeleteFamilyMember";

    public static final String POST_ADD_CHILD_MODEL = URL + "/api/Resident/AddResidentFamilyMember  ";

    public static final String POST_EDIT_CHILD_MODEL = URL + "/api/Resident/ChangeFamilyMemberPassword";

    public static final String POST_BIND_WATCH = URL + "/api/Watch/BindWatch";

    /**
     * Takes two arguments, PersonID then DeviceNo. The pair must match the values used with
     * POST_BIND_WATCH.
     */
    public static final String GET_EDLETE_WATCH = URL + "/api/Watch/DeleteBindWatch?PersonID=%s&DeviceNo=%s";

    //手表
    public static String URL_WATCH = System.getProperty("sltc.url.watch", "http://watch.example:8880");

    //所有的闹钟
    public static final String GET_ALL_ALARM = URL_WATCH + "/kmhc-modem-restful/services/member/remind/%s?_type=json";
    //删除闹钟
    public static final String GET_DELETE_ALARM = URL_WATCH + "/kmhc-modem-restful/services/member/removeRemind/t9/%s/%s/%s";
    //添加闹钟
    public static final String POST_ADD_ALARM = URL_WATCH + "/kmhc-modem-restful/services/member/addRemind/t9/%s/%s";
    //修改闹钟
    public static final String POST_MODIFY_ALARM = URL_WATCH + "/kmhc-modem-restful/services/member/updateRemind/t9/%s/%s/%s";

    //获取绑定的设备列表
    public static final String GET_BIND_DEVICE = URL_WATCH + "/kmhc-modem-restful/services/member/getbindDeviceWithWearersInfo/%s?_type=json";

    /**
     * Built on URL_WATCH, so like the main constants it depends on that field being declared above
     * it. Its three placeholders fill path segments: formatting with "a", "b", "c" ends in
     * getRegular/a/b/c?_type=json.
     */
    public static final String GET_REGULAR = URL_WATCH + "/kmhc-modem-restful/services/member/getRegular/%s/%s/%s?_type=json";
    //获取呼叫设置
    public static final String GET_CALL_SETTING = URL_WATCH + "/kmhc-modem-restful/services/member/deviceManager/%s/%s?type=contactInfo";
    //设置sos电话
    public static final String POST_SOS_SETTING = URL_WATCH + "/kmhc-modem-restful/services/member/deviceManager/sos/%s/%s";
    //设置fmy电话
    public static final String POST_FMY_SETTING = URL_WATCH + "/kmhc-modem-restful/services/member/deviceManager/fmy/%s/%s";
    //获取紧急电话列表
    public static final String GET_EMG = URL_WATCH + "/kmhc-modem-restful/services/member/getEmg/%s/%s/%s?_type=json";
    //设置电子围栏
    public static final String MAP_ENCLOSURE = URL_WATCH + "/kmhc-modem-restful/services/member/deviceSettingGfence/%s/%s?_type=json";
    //获取设置
    public static final String GET_ALL_SETTING = URL_WATCH + "/kmhc-modem-restful/services/member/deviceManager/%s/%s?_type=json";
    //修改手表基本信息
    public static final String POST_EDIT_DEVICE = URL_WATCH + "/kmhc-modem-restful/services/member/wearersInfo/%s/%s?_type=json";
    //测血糖
    public static final String GET_BG = URL_WATCH + "/kmhc-modem-restful/services/member/bs/count/%s/%s/%s?_type=json";
    //测血压
    public static final String GET_BP = URL_WATCH + "/kmhc-modem-restful/services/member/bp/count/%s/%s/%s?_type=json";
    //测心跳率
    public static final String GET_HR = URL_WATCH + "/kmhc-modem-restful/services/member/hr/count/%s/%s/%s?_type=json";
    //测血氧
    public static final String GET_BO = URL_WATCH + "/kmhc-modem-restful/services/member/bo/count/%s/%s/%s?_type=json";
    //获取步数记录
    public static final String GET_STEP = URL_WATCH + "/kmhc-modem-restful/services/member/step/during/%s/%s/%s?_type=json";
    //添加绑定设备
    public static final String GET_ADD_BIND_DEVICE = URL_WATCH + "/kmhc-modem-restful/services/member/bindDevice/%s/%s/%s?_type=json";
    //更新设备照片
    public static final String POST_UPDATE_DEVICE_PORTRAIT = URL_WATCH + "/kmhc-modem-restful/services/member/portrait/%s/%s?_type=json";
    //解绑设备
    public static final String GET_UNBIND_DEVICE = URL_WATCH + "/kmhc-modem-restful/services/member/unbindDevice/%s/%s?_type=json";

    //获取服务活动列表
    public final static String GET_USER_ACTIVITY_LIST = URL + "/api/Activity/GetActivityOnGoing?orgId=%s&userId=%s&userType=Employee&orderBy=%s";
    //获取热门活动列表
    public final static String GET_USER_HOT_ACTIVITY_LIST = URL + "/api/ActivityTemplate/GetHotActivityTemplates?orgId=%s&residentId=%s&orderBy=%s";
    //活动详情
    public final static String GET_USER_ACTIVITY_DETAIL = URL + "/api/Activity/GetActivity?id=%s&actionUserId=%s&actionUserType=%s";
    //获取热门活动详情
    public final static String GET_USER_HOT_ACTIVITY_LIST_DETAIL = URL + "/api/ActivityTemplate/GetActivityTemplate?id=%s&actionUserId=%s&actionUserType=%s";
    //历史活动纪录
    public final static String GET_USER_HOT_ACTIVITY_HOSTORY_LIST = URL + "/api/ActivityTemplate/GetHistoryRecords?activityTemPalteId=%s&pageSize=%s&pageIndex=%s";
    //历史活动图片
    public final static String GET_USER_HOT_ACTIVITY_HOSTORY_LIST_PIC = URL + "/api/ActivityTemplate/GetHistoryPhotos?activityId=%s&pageSize=%s&pageIndex=%s";
    //会员活动报名
    public final static String GET_USER_ENROLLACTIVITY = URL + "/api/Activity/EnrollActivity?activityId=%s&residentId=%s";
    //活动关注
    public final static String GET_USER_HASFOUS_ACTIVITY = URL + "/api/Activity/AddInterest?activityTemplateId=%s&residentId=%s";
    //参加活动人员
    public final static String GET_JOIN_ACTIVITY_PER = URL + "/api/Activity/GetActivityPrticipants?activityId=%s&pageSize=%s&pageIndex=%s";
    //上传活动图片
    public final static String POST_SERVICE_ACTIVITY_PIC = URL + "/api/fileup?fileType=ActivityLivePhoto";
    //提交活动信息
    public final static String POST_SERVICE_ACTIVITY_INFO = URL + "/api/Activity/SaveActivityLiveInfo";
    //获取活动签到状态
    public final static String GET_ACTIVITY_SIGN_STATUS = URL + "/api/Activity/GetActivitySignStatus?activityTemplateID=%s&userId=%s&userType=%s";
    //取消关注
    public final static String GET_CANCLE_ATTENTION = URL + "/api/Activity/CancelInterest?activityTemplateId=%s&residentId=%s";
    //取消报名
    public final static String GET_CANCLE_REGISTRATION = URL + "/api/Activity/CancelEnroll?activityId=%s&residentId=%s";
}
