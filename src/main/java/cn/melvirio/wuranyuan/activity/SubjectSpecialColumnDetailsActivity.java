/*
 * Shows one detail entry of a topic column. The id and category name come from the launching
 * intent, and the title bar text is built from the category name. The data step sends a Volley
 * string request. A successful parsed list, or on error a record built in place, goes to setData,
 * which fills the three text views and loads the HTML body into the web view. The views are
 * injected through the generated binder, so setData assumes binding has already happened.
 */
package cn.melvirio.wuranyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.wuranyuan.MyApplication;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseActivity;
import cn.melvirio.wuranyuan.bean.SubjectSpecialColumnDetails;
import cn.melvirio.wuranyuan.net.API;

import com.android.volley.VolleyError;

import java.util.List;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 专题专栏详情
 */
public class SubjectSpecialColumnDetailsActivity extends BaseActivity {
    /**
     * Package-private so the generated binder can assign these directly; each id must exist in the
     * layout set in initContent.
     */
    @Bind(R.id.tv_dynamic_title)
    TextView tv_dynamic_title;
    @Bind(R.id.tv_dynamic_author)
    TextView tv_dynamic_author;
    @Bind(R.id.tv_dynamic_time)
    TextView tv_dynamic_time;
    @Bind(R.id.mWebView)
    WebView mWebView;
    /**
     * Both values are stored only from the intent extras; category_name may be null, in which case
     * the title reads "null详情" because Java string concatenation prints null as text.
     */
    private String id,category_name;
    @Override
    public void initIntent(Intent intent) {
        id=intent.getStringExtra("id");
        category_name=intent.getStringExtra("category_name");
        // A missing or empty id closes the screen, but finish() does not return early, so the
        // method still completes normally.
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        // Reads category_name, so it relies on initIntent having stored it first.
        return new DefaultTitlebar.Builder(this)
                .setTitle(category_name + "详情")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // Shares a layout with another detail screen, which is why the field ids carry "dynamic"
        // names.
        setContent(R.layout.activity_environmental_dynamic_details);
    }

    @Override
    public void initData() {
        ZmStringRequest request = new ZmStringRequest(null, null,
                new VolleyDatasListener<SubjectSpecialColumnDetails>(this,"专题专栏详情",SubjectSpecialColumnDetails.class) {

                    // Only the first parsed item is shown; a null or empty list leaves the views
                    // as inflated, with no fallback.
                    @Override
                    public void onDatasResponse(List<SubjectSpecialColumnDetails> datas) {
                        if (datas != null && datas.size() > 0) {
                            setData(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(this,"专题专栏详情") {

            // The base listener's handling runs first, then a locally built record is displayed so
            // the screen is not left blank.
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);

                // Fall back to a built-in sample document when the request fails
                SubjectSpecialColumnDetails details = new SubjectSpecialColumnDetails();
                // Carries over the requested id so the record matches what was asked for.
                details.id = id;
                details.title = "行政处罚决定书三门峡捷马电化有限公司";
                details.author = "河南省环境保护厅";
                details.add_time = "2017-10-09 14:04:04";
                details.contents = "<DIV class=zwcontent><DIV id=BodyLabel><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"center\">行政处罚决定书</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"center\">豫环罚决字〔2017〕6号</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">三门峡捷马电化有限公司：</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">法定代表人：张三</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">统一社会信用代码：914112007805088679（1-1）</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">地&nbsp;&nbsp; 址：三门峡市陕州区观音堂镇 </p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"left\">一、违法行为</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">2017年6月16日，省环境监察总队执法人员对你公司进行了现场检查，发现你公司贮存有机溶剂对硝基氯苯的储存罐破损，造成对硝基氯苯（属于有毒气体）泄露，你公司在发现储存罐破损后也未对泄露的气体及时收集处理。以上事实有我厅“调查询问笔录”、“现场检查（勘察）笔录”和现场照片等为证。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">你公司的行为违反了《中华人民共和国大气污染防治法》第四十七条第一款“石油、化工以及其他生产和使用有机溶剂的企业，应当采取措施对管道、设备进行日常维护、维修，减少物料泄漏，对泄漏的物料应当及时收集处理”的规定。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">你公司于2017年8月26日签收了《行政处罚事先（听证）告知书》（豫环罚先〔2017〕6号），告知书告知你公司对我厅拟作出的行政处罚有权进行陈述申辩和申请听证。你公司未提出申辩意见，也未提出听证申请。以上事实有我厅《行政处罚事先（听证）告知书》（豫环罚先〔2017〕6号）和《送达回证》等为证。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">根据你公司违法行为的事实、性质、情节、社会危害程度和证据，参照《大气污染防治法行政处罚裁量标准》，确定你公司的违法行为属于当事人年度初犯。但因泄露的有机溶剂属于有毒气体，参照《河南省环境行政处罚裁量标准适用规则》，应适用升格一阶次的处罚标准，即该行为为较重违法行为。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"left\">二、行政处罚的依据、种类及其履行方式和期限 </p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">依据《中华人民共和国大气污染防治法》第一百零八条“违反本法规定，有下列行为之一的，由县级以上人民政府环境保护主管部门责令改正，处二万元以上二十万元以下的罚款；拒不改正的，责令停产整治：（三）石油、化工以及其他生产和使用有机溶剂的企业，未采取措施对管道、设备进行日常维护、维修，减少物料泄漏或者对泄漏的物料未及时收集处理的”之规定，经研究，我厅对你公司环境违法行为作出以下处理：</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" re>1、责令立即改正违法行为；<pre></pre><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" re>2、给予罚款十万元的行政处罚。<pre></pre><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">根据《中华人民共和国行政处罚法》和《罚款决定与罚款收缴分离实施办法》的规定，你公司应当自接到本处罚决定书之日起十五日内将罚款汇入河南省财政厅指定的非税收入财政专户（开户名称：河南省财政厅非税收入财政专户；银行账号：248105184869；代办银行：中国银行郑州自贸区分行）。款项缴清后，请持银行受理回单到我厅规划财务处索取罚款收据，并将缴款凭据第三联（备查联）报送我厅政策法规处备案。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\">三、申请行政复议或者提起行政诉讼的途径和期限 </p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"left\">你公司如不服本处罚决定，可以在收到本处罚决定书之日起六十日内向环境保护部或者河南省人民政府申请行政复议；也可以在接到处罚决定书之日起六个月内向人民法院提起行政诉讼。</p><p style=\"FONT-SIZE: 16px; TEXT-INDENT: 2em\" align=\"left\">逾期不申请行政复议，不提起行政诉讼，又不履行本处罚决定的，我厅将依法申请人民法院强制执行。</p><p style=\"FONT-SIZE: 16px; TEXT-ALIGN: right; TEXT-INDENT: 2em\">2017年9月29日</p>";
                // Goes through the same display path as a successful response.
                setData(details);
            }
        });
        // The request is queued under REQUEST_TAG, which is inherited from BaseActivity.
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * A null record is ignored, leaving the views unchanged.
     */
    private void setData(SubjectSpecialColumnDetails details) {
        if(details!=null ){
            tv_dynamic_title.setText(details.title);
            tv_dynamic_author.setText(details.author);
            // The raw timestamp is reformatted through API.formatData with the pattern yyyy.MM.dd
            // before display.
            tv_dynamic_time.setText(API.formatData(details.add_time,"yyyy.MM.dd"));

            // MyApplication.add is prepended to the body before loading. The base URL lets
            // relative links and images in the HTML resolve. The content is decoded as UTF-8
            // text/html, and no history URL is given.
            mWebView.loadDataWithBaseURL("http://www.hnep.gov.cn",
                    MyApplication.add + details.contents,
                    "text/html", "UTF-8", null);
        }
    }
}
