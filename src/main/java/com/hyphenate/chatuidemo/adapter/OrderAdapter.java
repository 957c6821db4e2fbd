/*
 * Binds a list of Order records to rows of an order list, choosing each row's labels, visibility
 * and click actions from two numeric strings: the adapter-wide orderzts, where "0" selects the
 * contact-seller layout and any other number the contact-buyer layout, and each order's getZt()
 * status from 0 to 4. Row buttons start server actions through MakeDealDao or HttpClientUtils.
 * Their callbacks post numbered messages to the shared handler, which either shows a toast or
 * refetches the whole list and reattaches this adapter to the ListView. Delete removes the row
 * locally as soon as the request is sent, and confirm payment finishes the hosting activity with
 * RESULT_OK.
 */
package com.hyphenate.chatuidemo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.myhttp.AsyncHttpResponseHandler;
import com.symezo.myhttp.HttpClientUtils;
import com.symezo.myhttp.HttpParams;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Order;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.CommentActivity;
import com.hyphenate.chatuidemo.ui.DaiJiaItemOrderActivity;
import com.hyphenate.chatuidemo.ui.OrderDetailActivity;
import com.hyphenate.chatuidemo.ui.VideoCallActivity;
import com.hyphenate.chatuidemo.ui.VoiceCallActivity;
import com.hyphenate.chatuidemo.utils.MakeDealDao;
import com.hyphenate.chatuidemo.utils.MyDealCallBack;
import com.belderio.update.IsLogin;
import com.belderio.update.MyData;

import java.util.List;

/**
 * The adapter holds the rows, the context used for inflating, toasts and dialogs, the activity
 * used to reach the UI thread, and the ListView it reattaches itself to after a refetch.
 */
public class OrderAdapter extends BaseAdapter {

	/**
	 * Message codes for handlers: 127 follows a successful order accept and 128 a successful
	 * refund request, and both trigger a refetch of the order list.
	 */
	private int ORDERCATCHED = 127;
	private int WITHDRAW = 128;
	private CallBackItemListener mListener;

	public CallBackItemListener getmListener() {
		return mListener;
	}

	public void setmListener(CallBackItemListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Shared with the constructor's caller until a refetch replaces it; getCount, getItem and
	 * every click listener read whatever list this field holds at that moment.
	 */
	List<Order> listData;
	Context mContext;
	/**
	 * Must parse as an integer, or getView and the view-order listener throw
	 * NumberFormatException; "0" picks the contact-seller branch in getView.
	 */
	String orderzts;
	private Activity activity;
	private ListView listView;
	/**
	 * Runs on the thread that created the adapter. Codes 127 and 128 refetch orders, and 111, 222,
	 * 555 and 666 show the response text as a toast.
	 */
	Handler handlers = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == ORDERCATCHED) {
				MakeDealDao dao = new MakeDealDao();
				dao.getOrder("touid", new MyDealCallBack.MyOrderCallback() {

					@Override
					public void onSuc(Object Suc) {
						// A null list skips the refresh entirely, so the new data is dropped.
						if (listData != null) {
							// Empties the old list object, which may still be held by the caller,
							// before the field is pointed at the list returned by the callback.
							listData.clear();
							listData = (List<Order>) Suc;
							// Posts the refresh through the activity so that notifyDataSetChanged
							// and setAdapter run on the UI thread, wherever the callback arrives.
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									notifyDataSetChanged();
									// Reattaching makes the ListView rebuild every row from the
									// new listData, which also rebinds each listener to its
									// current position.
									listView.setAdapter(OrderAdapter.this);

								}
							});
						}
					}

					@Override
					public void onError() {

					}
				});

			}
			// Same refetch as code 127, except that getOrder is passed "uid" instead of "touid".
			if (msg.what == WITHDRAW) {
				MakeDealDao dao = new MakeDealDao();
				dao.getOrder("uid", new MyDealCallBack.MyOrderCallback() {

					@Override
					public void onSuc(Object Suc) {
						if (listData != null) {
							listData.clear();
							listData = (List<Order>) Suc;
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									notifyDataSetChanged();
									listView.setAdapter(OrderAdapter.this);

								}
							});
						}
					}

					@Override
					public void onError() {

					}
				});
			}
			// All four codes do the same thing; the codes only record which request produced the
			// text.
			switch (msg.what) {
			case 111:
				String resultss = (String) msg.obj;
				// Drops the first three characters of the response before showing it. For example,
				// "ab:deleted" is shown as "deleted". A response shorter than three characters
				// throws StringIndexOutOfBoundsException.
				Toast.makeText(mContext,
						resultss.substring(3, resultss.length()), 1000).show();
				break;
			case 222:
				String resultsss = (String) msg.obj;
				Toast.makeText(mContext,
						resultsss.substring(3, resultsss.length()), 1000)
						.show();
				break;
			case 555:
				String result = (String) msg.obj;
				Toast.makeText(mContext,
						result.substring(3, result.length()), 1000).show();
				break;
			case 666:
				String results = (String) msg.obj;
				Toast.makeText(mContext,
						results.substring(3, results.length()), 1000).show();
				break;
			}
		}
	};

	/**
	 * Stores the references only, without copying the list; orderzts is not parsed until the first
	 * getView.
	 */
	public OrderAdapter(List<Order> listData, Context mContext,
			String orderzts, Activity activity, ListView listView) {
		this.listData = listData;
		this.mContext = mContext;
		this.orderzts = orderzts;
		this.activity = activity;
		this.listView = listView;
	}

	/**
	 * Reads the current listData, so after a refetch the count reflects the new list.
	 */
	public int getCount() {
		return listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	Button isFuKuan;

	/**
	 * isToUid is used as the parameter name, "uid" or "touid", and the logged-in user's id is its
	 * value. For example, deletOrder("42", "touid") sends id=42, sub=sub and touid set to the
	 * current user's id.
	 */
	public void deletOrder(String orderID, String isToUid) {
		HttpParams parms = new HttpParams();
		parms.put("id", orderID);
		parms.put("sub", "sub");
		parms.put(isToUid, IsLogin.getId(mContext));
		HttpClientUtils.getInstance().post(MyData.getHighway_OUT_URL(),
				"del_dd/", parms, new AsyncHttpResponseHandler() {

					// The response handling sits in onFailure. A body containing "ok" anywhere is
					// treated as success and sent as code 555; anything else is sent as code 666.
					@Override
					public void onFailure(String result, int statusCode,
							String errorResponse) {
						if (result.contains("ok")) {

							Message msg = new Message();
							msg.what = 555;
							msg.obj = result;
							handlers.sendMessage(msg);
						} else {

							Message msg = new Message();
							msg.what = 666;
							msg.obj = result;
							handlers.sendMessage(msg);
						}

					}
				}, mContext);

	}

	/**
	 * Listener slot set through setmListener; no shown code in this adapter calls it.
	 */
	public interface CallBackItemListener {
		public void callBackItem(TextView itemText);
	}

	/**
	 * Fills one row. It picks the contact label and peer from orderzts, sets status text and
	 * buttons from getZt(), then wires the contact and view-order buttons and the time, count and
	 * total fields for every row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHodler;
		// Reuses a recycled row's ViewHolder from its tag, so a row keeps any visibility, colour
		// or clickability that the branch taken now does not set again.
		if (convertView == null) {
			mViewHodler = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.order_item, null);
			mViewHodler.numberGoods = (TextView) convertView
					.findViewById(R.id.number_goods);
			mViewHodler.totalMoney = (TextView) convertView
					.findViewById(R.id.total_money);
			mViewHodler.lxr = (TextView) convertView
					.findViewById(R.id.lxr_name);
			mViewHodler.sjh = (Button) convertView.findViewById(R.id.sjh);
			mViewHodler.yifukuan = (TextView) convertView
					.findViewById(R.id.yifukuan);
			mViewHodler.deleteOrder = (Button) convertView
					.findViewById(R.id.btn_deleteorder_order);
			mViewHodler.selectorder = (Button) convertView
					.findViewById(R.id.checkorder_order_item);
			mViewHodler.isFuKuan = (Button) convertView
					.findViewById(R.id.request_topay_order_order);
			mViewHodler.order_time = (TextView) convertView
					.findViewById(R.id.tv_order_time_order_item);

			convertView.setTag(mViewHodler);
		} else {
			mViewHodler = (ViewHolder) convertView.getTag();
		}

		String touser;

		// A non-zero orderzts shows "contact buyer" and uses the buyer-side fields getLxr and
		// getUhx; touser is assigned in both branches before the final copy below.
		if (Integer.parseInt(orderzts) != Integer.parseInt("0")) {
			
			mViewHodler.sjh.setText("联系买家");
			
			mViewHodler.lxr.setText(listData.get(position).getLxr());
			

			Log.e("listData.get(position).getUhx()", listData.get(position)
					.getUhx());
			touser = listData.get(position).getUhx();


			// Status 0 shows "paid" with delete greyed out and unclickable, and turns the main
			// button into "accept order".
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("0")) {

				mViewHodler.yifukuan.setText("已付款");
				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setTextColor(Color.GRAY);
				mViewHodler.deleteOrder.setClickable(false);
				mViewHodler.isFuKuan.setText("接单");
				// A final copy so the async callback can update this row's views after the click.
				final ViewHolder holder = mViewHodler;
				mViewHodler.isFuKuan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						final ProgressDialog dialog = new ProgressDialog(
								mContext);
						dialog.setMessage("正在接单");
						dialog.show();
						// MakeDealDao is configured through static setters before the instance
						// call, so the context, order id and user id must be set first; concurrent
						// clicks share those values.
						MakeDealDao.setContext(mContext);
						MakeDealDao.setStringDid(listData.get(position)
								.getOrderID());
						MakeDealDao.setStringUid(IsLogin.getId(mContext));
						MakeDealDao dao = new MakeDealDao();
						dao.sendDealMsg(new MyDealCallBack.MyCallBack() {

							@Override
							public void onResult(int result) {
								// A result of 0 means success: the row is marked accepted at once,
								// then code 127 refetches the list from the server.
								if (result == 0) {
									dialog.cancel();
									holder.isFuKuan.setVisibility(View.GONE);
									holder.yifukuan.setText("已接单");
									handlers.sendEmptyMessage(ORDERCATCHED);

								} else {
									dialog.cancel();
									Toast.makeText(mContext, "接单未成功", Toast.LENGTH_SHORT).show();
								}
							}
						});

					}
				});

			}
			// Statuses 1 and 3 only change text and grey out both buttons. Statuses 2 and 4 enable
			// delete, and status 2 also turns the main button into "comment".
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("1")) {

				mViewHodler.yifukuan.setText("已接单");		

				mViewHodler.isFuKuan.setText("接单");
				mViewHodler.isFuKuan.setTextColor(Color.GRAY);
				mViewHodler.isFuKuan.setClickable(false);

				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setTextColor(Color.GRAY);
				mViewHodler.deleteOrder.setClickable(false);

			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("2")) {
				mViewHodler.yifukuan.setText("交易成功");
				mViewHodler.isFuKuan.setText("接单");
				mViewHodler.isFuKuan.setTextColor(Color.GRAY);
				mViewHodler.isFuKuan.setClickable(false);
				mViewHodler.deleteOrder.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setText("删除订单");
				// Inside this branch orderzts is non-zero, so the check below always picks
				// "touid".
				mViewHodler.deleteOrder.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
							deletOrder(listData.get(position).getOrderID(),
									"uid");
						} else {
							deletOrder(listData.get(position).getOrderID(),
									"touid");
						}
						// The row is removed right after the request is sent, without waiting for
						// the response; notifyDataSetChanged then rebinds the remaining rows so
						// their captured positions match again.
						listData.remove(position);
						notifyDataSetChanged();
					}
				});
				// Replaces the greyed "accept order" text set above; the comment screen receives
				// the order id and getShupUserID as "uid".
				mViewHodler.isFuKuan.setText("评论");
				mViewHodler.isFuKuan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intn = new Intent(mContext, CommentActivity.class);
						intn.putExtra("orderID", listData.get(position)
								.getOrderID());
						intn.putExtra("uid", listData.get(position)
								.getShupUserID());
						mContext.startActivity(intn);
					}
				});
			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("3")) {
				mViewHodler.yifukuan.setText("申请退款");
				mViewHodler.isFuKuan.setText("接单");
				mViewHodler.isFuKuan.setTextColor(Color.GRAY);
				mViewHodler.isFuKuan.setClickable(false);

				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setTextColor(Color.GRAY);
				mViewHodler.deleteOrder.setClickable(false);

			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("4")) {
				mViewHodler.yifukuan.setText("交易失败");
				mViewHodler.isFuKuan.setText("接单");
				mViewHodler.isFuKuan.setTextColor(Color.GRAY);
				mViewHodler.isFuKuan.setClickable(false);
				mViewHodler.deleteOrder.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
							deletOrder(listData.get(position).getOrderID(),
									"uid");
						} else {
							deletOrder(listData.get(position).getOrderID(),
									"touid");
						}
						listData.remove(position);
						notifyDataSetChanged();
					}
				});
			}
			
				
		} else {
			// orderzts is "0" here: the row shows "contact seller" and uses the seller-side fields
			// getTohx and getTolxr.
			mViewHodler.sjh.setText("联系卖家");
			 touser = listData.get(position).getTohx();
			mViewHodler.lxr.setText(listData.get(position).getTolxr());
			Log.e("listData.get(position).getTohx()", listData.get(position)
					.getTohx());
			// Status 0 lets the buyer request a refund through the delete button and hides the
			// main button.
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("0")) {

				mViewHodler.yifukuan.setText("已付款");
				mViewHodler.deleteOrder.setText("申请退款");
				mViewHodler.deleteOrder.setVisibility(View.VISIBLE);

				final ViewHolder holder = mViewHodler;
				mViewHodler.deleteOrder
						.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								final ProgressDialog dialog = new ProgressDialog(
										mContext);
								dialog.setMessage("正在申请退款...");
								dialog.show();
								MakeDealDao.setContext(mContext);
								MakeDealDao.setStringDid(listData.get(position)
										.getOrderID());
								MakeDealDao.setStringUid(IsLogin
										.getId(mContext));
								MakeDealDao dao = new MakeDealDao();
								// Same static setup as accepting. Result 0 hides the refund
								// button, shows "refund requested" and refetches with code 128;
								// any other result shows a toast.
								dao.sendReplyOfWithDraw(new MyDealCallBack.MyCallBack() {

									@Override
									public void onResult(int result) {
										Log.e("tedu", "退款结果" + result);
										if (result == 0) {
											dialog.cancel();
											holder.yifukuan.setText("申请退款");
											holder.deleteOrder
													.setVisibility(View.GONE);
											handlers.sendEmptyMessage(WITHDRAW);

										} else {
											dialog.cancel();
											Toast.makeText(mContext, "退款未成功", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
							}
						});
				mViewHodler.isFuKuan.setVisibility(View.GONE);
			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("1")) {

				mViewHodler.yifukuan.setText("已接单");
				mViewHodler.isFuKuan.setText("确认付款");
				mViewHodler.isFuKuan.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setVisibility(View.GONE);
				// Status 1 offers "confirm payment", posting did, uid, touid (getShupUserID) and
				// sub to "ok_dd/".
				mViewHodler.isFuKuan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Log.e("tedu", "isfukuan点击咯");
						HttpParams parms = new HttpParams();
						Log.e("did", listData.get(position).getOrderID());
						parms.put("did", listData.get(position).getOrderID());
						parms.put("uid", IsLogin.getId(mContext));
						parms.put("touid", listData.get(position)
								.getShupUserID());
						parms.put("sub", "sub");
						HttpClientUtils.getInstance().post(
								MyData.getHighway_OUT_URL(), "ok_dd/", parms,
								new AsyncHttpResponseHandler() {

									@Override
									public void onFailure(String result,
											int statusCode, String errorResponse) {
										// As with deletion, success is a body containing "ok". The
										// toast, the local status update and the activity finish
										// then run in that order.
										if (result.contains("ok")) {

											Message msg = new Message();
											msg.what = 111;
											msg.obj = result;
											handlers.sendMessage(msg);

											listData.get(position).setZt("1");

											// Assumes mContext is an Activity, or the cast throws
											// ClassCastException. It returns the activity's own
											// intent with RESULT_OK and closes it, so the caller
											// can react to the confirmed payment.
											Intent intent = ((Activity) mContext)
													.getIntent();
											((Activity) mContext).setResult(
													((Activity) mContext).RESULT_OK,
													intent);
											((Activity) mContext).finish();

										} else {

											Message msg = new Message();
											msg.what = 222;
											msg.obj = result;
											handlers.sendMessage(msg);
										}

									}
								}, mContext);

						// Runs as soon as the request is queued, before any response, so it only
						// redraws the current data.
						notifyDataSetChanged();
					}
				});
			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("2")) {
				mViewHodler.yifukuan.setText("交易成功");
				mViewHodler.isFuKuan.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
							deletOrder(listData.get(position).getOrderID(),
									"uid");
						} else {
							deletOrder(listData.get(position).getOrderID(),
									"touid");
						}
						listData.remove(position);
						notifyDataSetChanged();
					}
				});
				mViewHodler.isFuKuan.setText("评论");
				mViewHodler.isFuKuan.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intn = new Intent(mContext, CommentActivity.class);
						intn.putExtra("orderID", listData.get(position)
								.getOrderID());
						intn.putExtra("uid", listData.get(position)
								.getShupUserID());
						mContext.startActivity(intn);
					}
				});
			}
			// Status 3 hides both buttons, leaving only "refund requested". Status 4 below offers
			// delete only, which here always sends "uid".
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("3")) {
				mViewHodler.yifukuan.setText("申请退款");
				mViewHodler.deleteOrder.setVisibility(View.GONE);
				mViewHodler.isFuKuan.setVisibility(View.GONE);

			}
			if (Integer.parseInt(listData.get(position).getZt()) == Integer
					.parseInt("4")) {
				mViewHodler.yifukuan.setText("交易失败");
				mViewHodler.deleteOrder.setVisibility(View.VISIBLE);
				mViewHodler.deleteOrder.setText("删除订单");
				mViewHodler.deleteOrder.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
							deletOrder(listData.get(position).getOrderID(),
									"uid");
						} else {
							deletOrder(listData.get(position).getOrderID(),
									"touid");
						}
						listData.remove(position);
						notifyDataSetChanged();
					}
				});
				mViewHodler.isFuKuan.setVisibility(View.GONE);

			}

		}
		// A final copy of touser lets the dialog listeners capture it; it is the peer's user name
		// passed to the call and chat screens.
		final String user = touser;
		mViewHodler.sjh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// One dialog offers video call, send message and voice call, all aimed at the same
				// peer.
				Builder buidler = new AlertDialog.Builder(mContext);
				buidler.setPositiveButton("视频通话",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mContext,
										VideoCallActivity.class);
								intent.putExtra("username", user);
								intent.putExtra("isComingCall", false);
								mContext.startActivity(intent);
							}
						});
				buidler.setNeutralButton("发信息",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mContext,
										ChatActivity.class);
								intent.putExtra("userId", user);
								mContext.startActivity(intent);
							}
						});
				buidler.setNegativeButton("语音通话",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(mContext,
										VoiceCallActivity.class);
								intent.putExtra("username", user);
								intent.putExtra("isComingCall", false);
								mContext.startActivity(intent);
							}
						});
				Dialog noticeDialog = buidler.create();
				noticeDialog.show();
			}
		});

		mViewHodler.selectorder.setText("查看订单");
		mViewHodler.selectorder.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Log.e("isDaiJia",listData.get(position).isDaiJia()+"");
				// Chooses the detail screen by isDaiJia. Either screen receives the order id plus
				// an isToUid extra derived from orderzts.
				if (!listData.get(position).isDaiJia()) {
				
					Intent intent = new Intent(mContext,
							OrderDetailActivity.class);
					intent.putExtra("orderID", listData.get(position)
							.getOrderID());
					// orderzts values 0 to 4 are copied as-is; any other number adds no isToUid
					// extra.
					if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
						intent.putExtra("isToUid", "0");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("1")) {
						intent.putExtra("isToUid", "1");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("2")) {
						intent.putExtra("isToUid", "2");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("3")) {
						intent.putExtra("isToUid", "3");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("4")) {
						intent.putExtra("isToUid", "4");
					}
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext,
							DaiJiaItemOrderActivity.class);
					intent.putExtra("orderID", listData.get(position)
							.getOrderID());
					if (Integer.parseInt(orderzts) == Integer.parseInt("0")) {
						intent.putExtra("isToUid", "0");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("1")) {
						intent.putExtra("isToUid", "1");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("2")) {
						intent.putExtra("isToUid", "2");
					}
					// On this screen orderzts values 3 and 4 are sent as "2", so they look the
					// same as 2 to it.
					if (Integer.parseInt(orderzts) == Integer.parseInt("3")) {
						intent.putExtra("isToUid", "2");
					}
					if (Integer.parseInt(orderzts) == Integer.parseInt("4")) {
						intent.putExtra("isToUid", "2");
					}
					mContext.startActivity(intent);
				}
			}
		});

		// Time, item count and total are set for every row whatever the status, for example
		// "共3件商品" for three items.
		String time = listData.get(position).getAddtime();
		mViewHodler.order_time.setText("下单时间:" + time);
		mViewHodler.numberGoods.setText("共"
				+ listData.get(position).getTotalNumber() + "件商品");
		mViewHodler.totalMoney.setText("合计:￥"
				+ listData.get(position).getTotalMoney());

		return convertView;
	}

	/**
	 * Caches a row's views in its tag, so that getView looks them up with findViewById only when
	 * it inflates a new row.
	 */
	class ViewHolder {
		TextView numberGoods;
		TextView totalMoney;
		TextView lxr;
		Button sjh;
		TextView yifukuan;
		Button deleteOrder;
		Button selectorder;
		Button isFuKuan;
		TextView order_time;
	}

}
