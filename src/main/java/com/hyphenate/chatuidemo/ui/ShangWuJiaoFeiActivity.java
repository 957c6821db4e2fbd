package com.hyphenate.chatuidemo.ui;

/**
 * 缴纳商务店铺的开通费（240）：ShangWuCreate / EditShangWu 下好缴费订单后打开，带着和服务订单一样的
 * goodsName、xiadanID、price 等参数，所以就是已下单的 MeirongSureDingDanActivity：显示订单号和合计，
 * 支付走 Billing；没有付成功时只提示，费用仍未缴。
 */
public class ShangWuJiaoFeiActivity extends MeirongSureDingDanActivity {
}
