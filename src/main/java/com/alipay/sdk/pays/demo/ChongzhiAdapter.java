/*
 * Shows a list of JiluBean records as rows, and one row layout serves four display modes chosen by
 * displayType at construction. getCount, getItem and getItemId expose the list by position.
 * getView inflates a row only when it has none to reuse, caches its five TextViews in a
 * DataWrapper kept as the view's tag, and then fills or hides fields according to the mode. The
 * adapter keeps the caller's list reference, so changes to that list show up in later getView
 * calls.
 */
package com.alipay.sdk.pays.demo;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chatuidemo.R;

import java.util.List;

public class ChongzhiAdapter  extends BaseAdapter{

	private List<JiluBean> list;
	Resources res;
	private Context context;

	/**
	 * Picks the row format in getView: 1 shows consumption records, 2 recharge records, 3 a
	 * description with an amount and claim time, and 4 a rebate with a total. Any other value sets
	 * no text, so the row keeps whatever the layout or an earlier use put there.
	 */
	int displayType;
	
	public  ChongzhiAdapter(       
			  Context context,
			  List<JiluBean> list_adaputer,  int displayType
			  ) 
	{         
		super();
		
		this.context=context;
		list=list_adaputer;    
		//消除节约资源 通过管理 Tag 来减少 findViewById的使用次数，增加 Adapter 的执行效率。
		res  =context.getResources();

		
		this.displayType=displayType;

		   }		   
	@Override
	public int getCount() {
		// The list must be non-null, and its size is the number of rows the view asks for.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids follow the list order rather than the records.
		return position;
	}

    /**
     * Holds the five looked-up TextViews so a recycled row can be refilled without calling
     * findViewById again.
     */
    private final class DataWrapper {
        public TextView textView1;
        public TextView textView2;
        public TextView textView3;
        public TextView textView_jine;
        public TextView textView_zhifu;

        
        public DataWrapper(TextView textView1, 
        		TextView textView2,
        		 TextView textView3,
			              TextView textView_jine, 
			              TextView textView_zhifu
			              ) {
            this.textView1 = textView1; 
            this.textView2 = textView2; 
            this.textView3 = textView3; 
            this.textView_jine = textView_jine; 
            this.textView_zhifu = textView_zhifu; 
 
            
        }
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 TextView textView1 ;
		 TextView textView2 ;
		 TextView textView3;
		 TextView textView_jine;
		 TextView textView_zhifu;
	
	        if (convertView == null) {
	        	// The view is inflated with a null parent, so the layout's root layout parameters
	        	// are not applied here.
	        	convertView = LayoutInflater.from(context).inflate(R.layout.xiaofei_list, null);            
	        	textView1 = (TextView) convertView.findViewById(R.id.textView1);
	        	textView2 = (TextView) convertView.findViewById(R.id.textView2);
	        	textView3 = (TextView) convertView.findViewById(R.id.textView3);
	        	textView_jine= (TextView) convertView.findViewById(R.id.textView_jine);
	        	textView_zhifu = (TextView) convertView.findViewById(R.id.textView_zhifu);
	        
	    		// The tag is what the else branch reads back when this view is later passed in as
	    		// convertView.
	    		convertView.setTag(new DataWrapper(textView1,
		    			textView2,textView3,textView_jine,textView_zhifu));  
	                 
	        } else {                  
	            // The cast holds only because every convertView given to this adapter was built by
	            // the branch above.
	            DataWrapper wrapper = (DataWrapper) convertView.getTag();
	            textView1 = wrapper.textView1;
	            textView2 = wrapper.textView2;
	            textView3 = wrapper.textView3;
	            textView_jine= wrapper.textView_jine;
	            textView_zhifu= wrapper.textView_zhifu;
	        }
	        
	        
	        // For example, a record whose xf_shijian is "A" shows "消费类型：A" in textView2, while the
	        // amount views are hidden.
	        if(displayType==1)
	        {
	        	textView1.setText("消费时间：" + list.get(position).getXf_time());
		        textView3.setVisibility(View.GONE);
		        textView_jine.setVisibility(View.GONE);
		    

		        textView2.setText("消费类型："+list.get(position).getXf_shijian());
		        textView_zhifu.setText("消费ip："+list.get(position).getXf_ip());
	        }
	        
	        if(displayType==2)
	        {
	        	textView1.setText("充值时间：" + list.get(position).getAtime());
		        // The amount is concatenated as a string, so money_real "10" displays as "10元".
		        textView3.setText(list.get(position).getMoney_real()+"元");
		    
		        textView_zhifu.setText("交易号："+list.get(position).getJiaoyi());
		        
		        textView2.setVisibility(View.GONE);
		        
	        }
	        
	        if(displayType==3)
	        {
	        	textView1.setText("说明：" + list.get(position).getDate());
		        textView3.setText(list.get(position).getMoney()+"元");
		  
		        textView_zhifu.setText("领取时间："+list.get(position).getAtime());
		        
		        textView2.setVisibility(View.GONE);
		        
	        }

	        if(displayType==4)
	        {
	        	textView1.setText("时间：" + list.get(position).getDate());
		        textView_jine.setVisibility(View.GONE);
		    
		        // textView3 carries the rebate text with a label, and textView_zhifu carries the
		        // total.
		        textView3.setText("返利："+list.get(position).getMoney()+"元");
		        textView_zhifu.setText("总金额："+list.get(position).getMoney_real()+"元");
		      
		        textView2.setVisibility(View.GONE);
		        
	        }

	 
	        return convertView;
	}

}
