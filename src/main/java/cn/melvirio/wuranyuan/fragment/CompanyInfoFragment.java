/*
 * Shows a company's registration details. onCreate recovers the company code from the arguments,
 * initView binds the twelve labels, and initData sends the code as pscode to the company-info
 * endpoint. A reply that filterJson accepts is parsed into CompanyInfoBean records, and the first
 * record fills the labels through getListData. A network error shows a toast instead. initView has
 * to run before the reply arrives, because the labels are written from the response callback.
 */
package cn.melvirio.wuranyuan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.base.BaseFragment;
import cn.melvirio.wuranyuan.bean.CompanyInfoBean;
import cn.melvirio.wuranyuan.utils.ParserUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * @描述    企业信息
 */
@SuppressLint("ValidFragment")
public class CompanyInfoFragment extends BaseFragment {


    private TextView tv_company_name,//企业名称
            tv_company_persion,//法定代表人
            tv_worktype,//工种
            tv_area,//所属地区
            tv_persion_name,//联系人姓名
            tv_company_adress,//企业地址
    tv_persion_phone,//联系人电话
           tv_jingweidu,//经纬度
           tv_liuyu,//流域
            tv_company_persionnums,//人员规模
            tv_ship,//隶属关系
            tv_attitude;//关注度

    /**
     * Each accepted reply replaces this list with the newly parsed records.
     */
    private List<CompanyInfoBean> beanList=new ArrayList<>();
    private String id;//企业编码

    /**
     * 系统重建时用（转屏、进程恢复），企业编码从 arguments 取回
     */
    public CompanyInfoFragment() {
    }

    /**
     * The company code is kept in a field and in the arguments, so a fragment the system rebuilds
     * still has it.
     */
    public CompanyInfoFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value from the arguments overwrites the field, so a new fragment and a rebuilt one
        // both read the code from the same place.
        id = getArguments().getString("id");
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters come from
        // whatever container the fragment is placed in.
        return View.inflate(getActivity(), R.layout.fragment_companyinfo, null);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_company_name=(TextView)view.findViewById(R.id.tv_company_name);
        tv_company_persion=(TextView)view.findViewById(R.id.tv_company_persion);
        tv_worktype=(TextView)view.findViewById(R.id.tv_worktype);
        tv_area=(TextView)view.findViewById(R.id.tv_area);
        tv_persion_name=(TextView)view.findViewById(R.id.tv_persion_name);
        tv_company_adress=(TextView)view.findViewById(R.id.tv_company_adress);
        tv_persion_phone=(TextView)view.findViewById(R.id.tv_persion_phone);
        tv_jingweidu=(TextView)view.findViewById(R.id.tv_jingweidu);
        tv_liuyu=(TextView)view.findViewById(R.id.tv_liuyu);
        tv_company_persionnums=(TextView)view.findViewById(R.id.tv_company_persionnums);
        tv_ship=(TextView)view.findViewById(R.id.tv_ship);
        tv_attitude=(TextView)view.findViewById(R.id.tv_attitude);
    }


    @Override
    public void initData() {
        // Loading starts here and nothing else, and the labels fill in later when the reply
        // arrives.
        getApiData();
    }

    private void getApiData(){
        Map<String,String> map=new HashMap<>();
        map.put("pscode",id);
        ZmVolley.request(new ZmStringRequest("http://www.env-contacts.example:8118/wrywry/app/SearchPI/getPI",map, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                AtyUtils.i("企业信息json",t);
                if(ParserUtils.filterJson(t)){
                    beanList=ParserUtils.parseJsonObect(t,CompanyInfoBean.class);
                    // An accepted reply with no records is skipped, because getListData reads
                    // index 0.
                    if (beanList.size() > 0) {
                        getListData(beanList);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.showShort(getActivity(),"企业信息加载失败",false);
            }
        }));
    }
    /**
     * Only the first record is shown. The caller passes a non-empty list; a reply without a
     * record leaves every field blank.
     */
    private void getListData(List<CompanyInfoBean> beanList){
        CompanyInfoBean bean=beanList.get(0);
        tv_company_name.setText(bean.psname);
        tv_company_persion.setText(bean.corporationname);
        tv_worktype.setText(bean.industrytypename);
        tv_area.setText(bean.area);
        tv_persion_name.setText(bean.linkman);
        tv_persion_phone.setText(bean.mobilephone);
        tv_company_adress.setText(bean.psaddress);
        // Both coordinates share one label. For example, latitude 30.5 and longitude 114.3 display
        // as 纬度:30.5,经度:114.3.
        tv_jingweidu.setText("纬度:"+bean.latitude+","+"经度:"+bean.longitude);
        // Unlike the other labels, the basin value is passed through String.valueOf before it is
        // shown.
        tv_liuyu.setText(String.valueOf(bean.valleyname));
        tv_company_persionnums.setText(bean.psscalename);
        tv_ship.setText(bean.subjectionrelationname);
        tv_attitude.setText(bean.attentiondegreename);
    }

    @Override
    public void notifyData() {

    }
}
