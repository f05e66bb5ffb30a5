/*
 * Collects the fixed server locations the app's network code uses. Three base addresses each name
 * one service context, and each gets "/app/" appended to form a prefix. Module segments ending in
 * "/" can be appended to those prefixes, and most remaining fields are complete endpoints spelled
 * out as a base plus a module and action path. Every field except isPad is a compile-time
 * constant, so the compiler copies its value into each class that reads it, and those classes must
 * be rebuilt after a change. isPad is the only mutable state, a static flag that no code here
 * assigns.
 */
package cn.melvirio.wuranyuan.net;

/**
 * Extending APIUtils lets its static helpers also be called through this class, for example
 * API.isLogin(). No instance is needed, since every member is static.
 */
public class API extends APIUtils {

    /**
     * Base for the Contacts, sysUser, tCmsTChannel, tCmsTPages, tCmsTContent, repository and
     * micromatrix endpoints below, so changing it moves the check-in, login, article and knowledge
     * requests together.
     */
    public final static String IP = "http://www.hnep.gov.cn:8118/wrywz";// 打卡
    /**
     * Base for the DataQuery, EQData and EQMapData endpoints: real-time, yearly, monthly, daily
     * and forecast air data, plus the emergency map and ranking requests.
     */
    public final static String IP1 = "http://www.hnep.gov.cn:8118/wrykqzl";// 空气质量
    /**
     * Base for the pollution-source side: SearchPI, WryIndex, WryIndex2, Map, ExceedingData,
     * EmissionData, TapData, the dictionary lists, and the two tempAppwry endpoints, which unlike
     * the rest are not under "/app/".
     */
    public final static String IP2 = "http://www.hnep.gov.cn:8118/wrywry";// 污染源
    /**
     * Prefix meant to be followed by a module segment and an action; URL + Contacts + "getMember"
     * spells the same string as getMember.
     */
    public final static String URL = IP + "/app/";
    /**
     * Worked example: URL1 + DataQuery + "getRealTimeData" gives IP1 +
     * "/app/DataQuery/getRealTimeData", identical to getRealTimeData below.
     */
    public final static String URL1 = IP1 + "/app/";
    /**
     * Same construction for the pollution-source base; URL2 + SearchPI + "search" equals
     * SearchPI_search.
     */
    public final static String URL2 = IP2 + "/app/";
    /**
     * Built from IP2 exactly like URL2, so the two hold equal strings.
     */
    public final static String URL3 = IP2 + "/app/";

    /**
     * Host only, with no port and no context path, unlike the three service bases above; GOV_URL
     * holds the same string.
     */
    public final static String IMAGE_URL = "http://www.hnep.gov.cn";
    /**
     * Equal to IMAGE_URL; because both are separate literals, they stay equal only while both are
     * edited together.
     */
    public final static String GOV_URL = "http://www.hnep.gov.cn";
    /**
     * Host plus the same port suffix the service bases use, without a context path. IP, IP1 and
     * IP2 each equal this string followed by their own context path, although they are written out
     * separately rather than built from it.
     */
    public final static String WJZ_URL = "http://www.hnep.gov.cn:8118";
    /**
     * Not final, so unlike the constants its value is read at run time; it starts false and
     * nothing in this class assigns it. It is a field, separate from the isPad(Activity) method
     * inherited from APIUtils, and Java tells the two apart by the call parentheses.
     */
    public static boolean isPad;// 是否为平板
    // *************************************空气质量网*****************************************
    // 空气质量查询
    public final static String DataQuery = "DataQuery/";
    // 环保卡片
    public final static String Contacts = "Contacts/";
    // 污染应急
    public final static String EQData = "EQData/";
    // 污染源地理分布图
    public final static String Map = "Map/";
    // 污染源查询
    public final static String SearchPI = "SearchPI/";
    // 超标数据
    public final static String ExceedingData = "ExceedingData/";
    // 排放数据
    public final static String EmissionData = "EmissionData/";
    // 污染应急地图数据
    public final static String EQMapData = "EQMapData/";
    // 监测点数据
    public final static String TapData = "TapData/";
    // 环保知识
    public final static String repository = "repository/";
    // 字典
    public final static String tCodIndustrytype = "tCodIndustrytype/";
    /**
     * Module segment for region lookups; tAutoCodRegionlist below spells URL2 + this + "list".
     */
    public final static String tAutoCodRegion = "tAutoCodRegion/";
    /**
     * Full industry-type dictionary endpoint, equal to URL2 + tCodIndustrytype + "list".
     */
    public final static String tCodIndustrytypelist = IP2 + "/app/tCodIndustrytype/list";
    /**
     * Full region dictionary endpoint, the same pattern applied to tAutoCodRegion.
     */
    public final static String tAutoCodRegionlist = IP2 + "/app/tAutoCodRegion/list";
    // 门户网站
    public final static String tCmsTContent = "tCmsTContent/";
    // 门户网站
    public final static String tCmsTChannel = "tCmsTChannel/";
    // 门户网站
    public final static String WryIndex = "WryIndex/";
    // 门户网站
    public final static String WryIndex2 = "WryIndex2/";
    /**
     * Segment for the tempAppwry module. queryHyList and queryFSListByCityAndHl place that module
     * directly under IP2 with no "/app/", so they match IP2 + "/" + this segment, not URL2 + this
     * segment.
     */
    public final static String WryIndex3 = "tempAppwry/";
    // 门户网站
    public final static String tCmsTPages = "tCmsTPages/";
    // 门户网站
    public final static String sysUser = "sysUser/";
    // 微矩阵
    public final static String micromatrix = "micromatrix/";
    // 查询企业
    public final static String SearchPI_search = IP2 + "/app/SearchPI/search";
    // 空气质量首页八城市实时数据
    public final static String getRealTimeCityData = IP1 + "/app/DataQuery/getRealTimeCityData";
    // 空气质量实时数据
    public final static String getRealTimeData = IP1 + "/app/DataQuery/getRealTimeData";
    // 打卡应用-获取联系人
    public final static String getMyLinkMan = IP + "/app/Contacts/getMyLinkMan";
    // 打卡应用-打卡上传地址
    public final static String addCount = IP + "/app/Contacts/addCount";
    // 打卡应用-添加打卡联系人
    public final static String addPeople = IP + "/app/Contacts/addPeople";
    // 打卡应用-全部可选联系人列表
    public final static String getLinkman = IP + "/app/Contacts/getLinkman";
    // 打卡应用-取消指定联系人
    public final static String deletePeople = IP + "/app/Contacts/deletePeople";
    // 打卡应用-打卡记录
    public final static String exists = IP + "/app/Contacts/exists";
    // 打卡应用-用户资料
    public final static String getMember = IP + "/app/Contacts/getMember";
    // 打卡应用-打卡动态详情
    public final static String getDetail = IP + "/app/Contacts/getDetail";
    // 打卡应用-打卡动态列表
    public final static String list = IP + "/app/Contacts/list";
    // 环保卡片-搜索联系人
    public final static String search = IP + "/app/Contacts/search";
    // 年度数据
    public final static String getYearData = IP1 + "/app/DataQuery/getYearData";
    // 月度数据
    public final static String getMonthData = IP1 + "/app/DataQuery/getMonthData";
    // 日数据
    public final static String getDailyData = IP1 + "/app/DataQuery/getDailyData";
    // 预测数据
    public final static String getForecastData = IP1 + "/app/DataQuery/getForecastData";
    // 图片大图接口
    public final static String Imgapplist = IP + "/app/tCmsTChannel/speciallist";
    // 图片小图接口
    public final static String dynamiclist = IP + "/app/tCmsTChannel/dynamiclist";
    // 应急动态列表
    public final static String findOnePageReport = IP + "/app/tCmsTPages/findOnePageReport";
    // 题图页面大文章接口
    public final static String titleapplist = IP + "/app/tCmsTContent/applist";
    // 文章页面详情
    public final static String reportDetail = IP + "/app/tCmsTContent/reportDetail";
    // 根据文章类型和资源类型查询列表接口
    public final static String findOnePageNews = IP + "/app/tCmsTPages/findOnePageNews";
    // 查询通知公告
    public final static String findOnePagenotice = IP + "/app/tCmsTPages/findOnePagenotice";
    // 监控点（只要点就行）
    public final static String EQgetIndexData = IP1 + "/app/EQData/EQgetIndexData";
    // 污染应急根据参数监控地图（点线面）
    public final static String EQgetMapData = IP1 + "/app/EQMapData/EQgetMapData";
    // 根据ID查询市县下的所有监控点
    public final static String EQgetCityData = IP1 + "/app/EQMapData/EQgetCityData";
    // 根据区域名称查询区域监控点
    public final static String EQgetCountyRanking = IP1 + "/app/EQData/EQgetCountyRanking";
    // 根据区域名称市县区域监控点
    public final static String EQgetRanking = IP1 + "/app/EQData/EQgetRanking";
    // 登录
    public final static String login = IP + "/app/sysUser/login";
    // 获取短信验证码
    public final static String getCode = IP + "/app/sysUser/getCode";
    // 修改手机号
    public final static String updateTel = IP + "/app/sysUser/updateTel";
    // 修改密码
    public final static String updatePassword = IP + "/app/sysUser/updatePassword";
    // 版本更新
    public final static String versionUpdate1 = IP + "/app/sysUser/versionUpdate1";
    // 批复情况（换版）-不同城市(word)
    public final static String pfqkAllByRegion = IP2 + "/app/WryIndex/pfqkAllByRegion";
    // 批复情况-不同城市
    public final static String pfqkAllByCounties = IP2 + "/app/WryIndex2/pfqkAllByCounties";
    // 批复情况-+重点污染源个数(word)
    public final static String getNewMainData = IP2 + "/app/WryIndex/pfqkByRegion";
    // 批复情况-+污染源类型列表
    public final static String pfqkByCountiesMonth = IP2 + "/app/WryIndex2/pfqkByCountiesMonth";
    // 批复情况（换版）-不同类型 ++ 污染源类型列表
    public final static String pfqkByCounties = IP2 + "/app/WryIndex2/pfqkByCounties";
    // 批复情况-不同类型(word)
    public final static String pfqkFQByTrade = IP2 + "/app/WryIndex/pfqkFQByTrade";
    // 批复情况-不同城市-不同行业
    public final static String pfqkFQByCountiesTrade = IP2 + "/app/WryIndex2/pfqkFQByCountiesTrade";
    // 新版监测数据
    public final static String newData = IP2 + "/app/WryIndex2/newData";
    // 批复情况-废水类型(word)
    public final static String pfqkFSByValley = IP2 + "/app/WryIndex/pfqkFSByValley";
    // 批复情况-不同流域
    public final static String pfqkFSByCountiesValley = IP2 + "/app/WryIndex2/pfqkFSByCountiesValley";
    // 批复情况(换版)-+根据流域查询排污信息
    public final static String indexClick = IP2 + "/app/SearchPI/indexClick";
    // 换版接口文档-+获取生产企业(word)
    public final static String qiyeStop = IP2 + "/app/WryIndex2/qiyeStop";
    // 换版接口文档-获取排污企业
    public final static String paifang = IP2 + "/app/WryIndex2/paifang";
    // 换版接口文档-获取有获得排污信息的河流
    public final static String queryHyList = IP2 + "/tempAppwry/queryHyList";
    // 换版接口文档-根据河流获取企业或简介
    public final static String queryFSListByCityAndHl = IP2 + "/tempAppwry/queryFSListByCityAndHl";
    // 批复情况(换版)-拿批复情况(word)
    public final static String getPI = IP2 + "/app/SearchPI/getPI";
    // 批复情况(换版)-拿PI的信息(word)
    public final static String getPIoutput = IP2 + "/app/SearchPI/getPIoutput";
    // 监测数据-废气（无排放 无超标 无检测值详情）
    public final static String getFQData = IP2 + "/app/SearchPI/getFQData";
    // 监测数据(换版)-废水
    public final static String getFSData = IP2 + "/app/SearchPI/getFSData";
    //公众平台 -首页数据
    public final static String getHomePolltionData = IP2 + "/app/WryIndex/query/region/pollution/info";
    // 獲取企業列表
    public final static String getEnterpriseList = IP2 + "/app/Map/getEnterpriseList";
    // 公众平台 - 該城市企業詳情
    public final static String getCityEP = IP2 + "/app/Map/getCityEP";

    // 企業獲取污染源类别列表(换版)
    public final static String cityChange = IP2 + "/app/WryIndex/cityChange";
    // 企業获取污染源类别列表[不同城市]
    public final static String cityChange2 = IP2 + "/app/WryIndex2/cityChange2";
    // 查询用户废气的排放数据
    public final static String getFQEmissionData = IP2 + "/app/SearchPI/getFQEmissionData";
    // 查询用户废水排放数据
    public final static String getFSEmissionData = IP2 + "/app/SearchPI/getFSEmissionData";
    // 查询用户废气超标数据
    public final static String getFQoverproofData = IP2 + "/app/SearchPI/getFQoverproofData";
    // 查询用户废气超标数据(换版新接口)
    public final static String getFQoverproofDataOutDetail = IP2 + "/app/SearchPI/getFQoverproofDataOutDetail";
    // 查询用户废水超标数据(换版新接口)
    public final static String getFSoverproofDataOutDetail = IP2 + "/app/SearchPI/getFSoverproofDataOutDetail";
    // 查询用户废水超标数据
    public final static String getFSoverproofData = IP2 + "/app/SearchPI/getFSoverproofData";
    // 推荐通知 超标
    public final static String cbCount = IP2 + "/app/WryIndex2/cbCount";
    // 推荐通知 率先通知
    public final static String chaobiao = IP2 + "/app/WryIndex2/chaobiao";
    // 推荐通知  重点戴单 top10
    public final static String topTen = IP2 + "/app/WryIndex2/topTen";
    // 监测信息 --- 超标率和超标倍数 详细信息废气数据）
    public final static String FQexceedingList = IP2 + "/app/ExceedingData/FQexceedingList";
    // 监测信息 --- 超标率和超标倍数 详细信息(废水数据） FSexceedingList
    public final static String FSexceedingList = IP2 + "/app/ExceedingData/FSexceedingList";
    // 查看历史 --- 历史数据上拉菜单 标题
    public final static String tapDatalist = IP2 + "/app/TapData/list";
    // 排放分析(废气)
    public final static String FQEmissionTradeList = IP2 + "/app/EmissionData/FQEmissionTradeList";
    // 区域分析（废气）
    public final static String FQEmissionRegionList = IP2 + "/app/EmissionData/FQEmissionRegionList";
    // 超标数据-废气	
    public final static String FQexceedingListByRegion = IP2 + "/app/ExceedingData/FQexceedingListByRegion";
    // 前5 10城市-废气-按区域 大图
    public final static String FQEmissionByRigonList = IP2 + "/app/EmissionData/FQEmissionByRigonList";
    // 前5 10城市-废气-按行业 小图
    public final static String FQEmissionByTradeList = IP2 + "/app/EmissionData/FQEmissionByTradeList";
    // 区域分析（废水）
    public final static String FSEmissionRegionList = IP2 + "/app/EmissionData/FSEmissionRegionList";
    //超标查询-废水
    public final static String FSexceedingListByRegion = IP2 + "/app/ExceedingData/FSexceedingListByRegion";
    // 排放分析（废水）
    public final static String FSEmissionTradeList = IP2 + "/app/EmissionData/FSEmissionTradeList";
    // 前5 10城市-废水-按区域 大图
    public final static String FSEmissionByRigonList = IP2 + "/app/EmissionData/FSEmissionByRigonList";
    // 获取文章列表
    public final static String getArticleList = IP + "/app/tCmsTChannel/getArticleList";
    // 搜索文章
    public final static String searchArticle = IP + "/app/repository/searchArticle";
    // 环保知识分类
    public final static String categorylist = IP + "/app/repository/categorylist";
    // 文章详情
    public final static String articleDetail = IP + "/app/repository/articleDetail";
     /**
      * Industry-split variant of the paifang endpoint in the WryIndex2 module on the
      * pollution-source base.
      */
     public final static String FQPaifangforHY = IP2 + "/app/WryIndex2/paifang_hy";
     /**
      * Micromatrix module on the IP base; this action repeats the module name, giving
      * "/app/micromatrix/micromatrix".
      */
     public final static String micromatrixlist = IP + "/app/micromatrix/micromatrix";
     /**
      * Next-step request in the same micromatrix module; it differs from micromatrixlist only in
      * the action name.
      */
     public final static String micromatrixnext = IP + "/app/micromatrix/micromatrixnext";
     /**
      * Channel list under tCmsTChannel on the IP base, alongside dynamiclist, speciallist and
      * getArticleList.
      */
     public final static String reportlist = IP + "/app/tCmsTChannel/reportlist";
     /**
      * Notice list in the same channel module; findOnePagenotice reaches notices through
      * tCmsTPages instead.
      */
     public final static String noticelist = IP + "/app/tCmsTChannel/noticelist";
     /**
      * Content-module list on the IP base, beside titleapplist and reportDetail in tCmsTContent.
      */
     public final static String waterlist = IP + "/app/tCmsTContent/waterlist";
     //查询传图接口
     public final static String speciallist2 = IP + "/app/tCmsTChannel/speciallist2";
}
