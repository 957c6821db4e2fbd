/*
 * Runs a timed desert-journey survival game inside a fragment, with all game state kept in the
 * "santi" SharedPreferences file rather than in fields. startGame launches a background thread
 * that ticks about once a second and calls the set* methods on fixed tick intervals. Each set*
 * method reads the keys it needs, writes the new values, and calls initData. initData redraws
 * every label on the UI thread and then checks for a loss at zero blood or a win at zero distance.
 * Lifecycle callbacks and the end dialogs steer the thread through the shared stop, pause and
 * generation flags, and restartGame clears the file and starts a fresh loop.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.domain.Event;
import com.hyphenate.chatuidemo.domain.History;
import com.hyphenate.chatuidemo.domain.Horse;
import com.hyphenate.chatuidemo.domain.Question;
import com.torleno.gameplane.GameActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class GameFragment extends Fragment {

	private Button shuidi;
	private ToggleButton switch1;
	private TextView name;
	private TextView blood;
	private ProgressBar pb;
	private TextView time;
	private TextView environment;
	private TextView horse;
	private TextView status;
    private TextView event;
    /**
     * Holds one shared dialog for the history, question and end dialogs, so each of them can check
     * isShowing before opening another one on top.
     */
    private AlertDialog dialog;
    private TextView hint;
    /**
     * When true, the tick loop exits after its current sleep. It is set by both end dialogs and by
     * onDestroy, and cleared by restartGame.
     */
    private boolean stop;
    /**
     * When true, the loop keeps sleeping but skips all tick work, so the game freezes without
     * ending the thread.
     */
    private boolean pause;
    /**
     * Counts ticks and is never reset, so after a restart the interval checks below carry on from
     * the old count.
     */
    private int index;
    /**
     * Counts started loop threads, so a thread from before restartGame ends on its next check.
     */
    private int generation;
    
    /**
     * These tables are filled once by the init methods, and the tick setters pick from them
     * uniformly with seed.
     */
    private ArrayList<Event> events= new ArrayList<Event>();
    private ArrayList<Horse> horses= new ArrayList<Horse>();
    private ArrayList<Question> questions= new ArrayList<Question>();
    private ArrayList<History> historys= new ArrayList<History>();
    private ArrayList<String> hints= new ArrayList<String>();
    private Random seed = new Random();
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes attachToRoot as false because the fragment manager attaches the returned view
		// itself.
		return inflater.inflate(R.layout.fragment_game, container, false);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state carrying isConflict set to true skips all setup, so no views are bound
        // and no loop is started.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        
        Log.d("test", "onActivityCreated");
        // initView must run before initData, which writes into those views. The tables must be
        // filled before startGame, whose thread reads them.
        initView();
        initEvents();
        initHorses();
        initQuestions();
        initHints();
        initHistory();
        initData();
        startGame();
	}

	private void initHistory() {
    	// Clearing first stops a repeated call from adding duplicates. Each date is a four-digit
    	// month-day string that showHistory matches against the end of today's date.
    	historys.clear();
    	historys.add(new History("0630","天宫纵有百样曲，世间再无黄家驹"));
    	historys.add(new History("0701","香港回归20年"));
    	historys.add(new History("0702","玄武门之变"));
    	historys.add(new History("0703","包拯逝世"));
    	historys.add(new History("0704","美国独立日"));
    	historys.add(new History("0705","孙殿英盗掘东陵"));
    	historys.add(new History("0706","朱德委员长逝世"));
    	historys.add(new History("0707","卢沟桥事变"));
    	historys.add(new History("0708","中国改革开放开始"));
    	historys.add(new History("0709","李登辉抛出“两国论”"));
    	historys.add(new History("0710","交流电之父尼古拉·特斯拉诞生"));
    	historys.add(new History("0711","人造卫星首次播送全球电视"));
    	historys.add(new History("0712","赤壁之战"));
    	historys.add(new History("0713","首届世界杯足球赛开幕"));
    	historys.add(new History("0714","法国大革命"));
    	historys.add(new History("0715","杨贵妃被迫自缢"));
    	historys.add(new History("0716","世界第一颗原子弹爆炸"));
    	historys.add(new History("0717","共产国际六大召开"));
    	historys.add(new History("0718","居里夫妇发现“钋”"));
    	historys.add(new History("0719","美国科学家称木星卫星上可能存在海洋"));
    	historys.add(new History("0720","人类登上月球"));
    	historys.add(new History("0721","“阿波罗”登上月球"));
    	historys.add(new History("0722","“文攻武卫”口号出笼"));
    	historys.add(new History("0723","美国发射第一颗地球资源技术卫星"));
    	historys.add(new History("0724","波兰数学家、密码学家杰尔兹·罗佐基出生"));
    	historys.add(new History("0725","飞机第一次成功飞越英吉利海峡"));
    	historys.add(new History("0726","洛杉矶光化学烟雾事件"));
    	historys.add(new History("0727","胰岛素分离成功"));
    	historys.add(new History("0728","法国七月革命爆发"));
    	historys.add(new History("0729","“两弹”元勋邓稼先逝世"));
    	historys.add(new History("0730","马王堆汉墓女尸出土"));
    	historys.add(new History("0731","美国发明家爱迪生申请到电影摄影机的专利权"));
    }

    private void initView() {
		// getView is only non-null after onCreateView has returned, which is why binding happens
		// here and not in onCreate.
		name = (TextView) getView().findViewById(R.id.name);
		blood  = (TextView) getView().findViewById(R.id.bloodvalue);
		pb  = (ProgressBar) getView().findViewById(R.id.pb);
		time = (TextView) getView().findViewById(R.id.time);
		environment = (TextView) getView().findViewById(R.id.environment);
		horse =  (TextView) getView().findViewById(R.id.horse);
		status =  (TextView) getView().findViewById(R.id.status);
		event =  (TextView) getView().findViewById(R.id.event);
		switch1=  (ToggleButton) getView().findViewById(R.id.switch1);
		hint =  (TextView) getView().findViewById(R.id.hint);
		shuidi =  (Button) getView().findViewById(R.id.shuidi);
		
		switch1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				// A status of 1 means travelling and 0 means dehydrated or resting. setBlood,
				// setDistance and setEvent read this key on every tick they run.
				if(isChecked){
					getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
					putInt("status", 1).commit();
					
				}else{
					getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
					putInt("status", 0).commit();
				}
				// initData calls setChecked with the stored value. CompoundButton only notifies
				// this listener when the checked state changes, so the refresh does not loop back
				// into it.
				initData();
			}
		});
		
		name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				((MainActivity)getActivity()).toast("设置-个人资料，可以修改昵称哦");
			}
		});
		
		status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// This local variable shadows the status field, which is why the field is reached
				// through GameFragment.this elsewhere.
				int status = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("status", 0);
				if(status==1){
					// 99999999 is the starting distance whenever no "distance" key exists. Every
					// reader in this class uses that same default.
					int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
							getInt("distance", 99999999);	
					
					String txt = "我距离朝歌还有"+ distance +"三体路程，谁有我快啊，哈哈哈哈";
					talk(txt);
				}else{
					String txt = "我脱水休息会~";
					talk(txt);
				}
			}
		});
		
		shuidi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				long shuidi_play_time = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getLong("shuidi_play_time", 0);
				
				long current = System.currentTimeMillis();
				// The limit is 1000*60*10 = 600000 ms, which is ten minutes. With no stored time
				// the default 0 always passes. A clock set earlier than the stored time gives a
				// negative difference, which keeps play blocked.
				if(current - shuidi_play_time<1000*60*10){
					((MainActivity)getActivity()).toast("不许刷数据，10分钟玩一次哦");
				}else{
					
					// The timestamp is written before the activity launches, so the ten-minute
					// window starts at launch and not when the game returns.
					getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
					putLong("shuidi_play_time", current).commit();
					
					Intent intent = new Intent(getActivity(), GameActivity.class);
					startActivity(intent );
				}
			}
		});
		
		hint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends whatever hint is currently shown to the group through talk.
				talk(hint.getText().toString());
			}
		});
	
	}

	private void initHints() {
		// Cleared first so that a second call does not duplicate the entries. setHint picks one of
		// these at random every 13 ticks.
		hints.clear();
		hints.add("欢迎来到三体游戏，我们是同志啦！");
		hints.add("点击三体路程，可以向小伙伴们炫耀哦(*^__^*)");
		hints.add("请尽快赶去朝歌城，只能在恒纪元的时候赶路哦，乱纪元赶路会死的。");
		hints.add("三日凌空是三体星球上的巨大灾难，除非你满血脱水，否则必死无疑。");
		hints.add("给岁月以文明，而不是给文明以岁月。");
		hints.add("在沙漠里得到一只羊驼，赶路速度是平时的两倍哦。");
		hints.add("答对题目，前进100步；答错的话罚你当面壁者，老实点看书去~");
		hints.add("感谢其他三体书友：出题人林一、远方书客，策划人周七等。");
		hints.add("三体问题是天体力学中的基本力学模型。它是指三个质量、初始位置和初始速度都是任意的可视为质点的天体，在相互之间万有引力的作用下的运动规律问题。");
		hints.add("黑洞是现代广义相对论中，宇宙空间内存在的一种天体。黑洞的引力很大，使得视界内的逃逸速度大于光速。");
		hints.add("比起已经在风雨中成熟了许多的第一代红卫兵，新生的造反派们像火炭上的狼群，除了疯狂还是疯狂。");
		hints.add("在中国，任何超脱飞扬的思想都会砰然坠地的，现实的引力太沉重了。");
		hints.add("物理学从来就没有存在过，将来也不会存在。");
		hints.add("你的无畏来源于无知。");
		hints.add("妈妈，我将变成一只萤火虫。");
		hints.add("失去人性，失去很多，失去兽性，失去一切。");
		hints.add("我有一个梦，也许有一天，灿烂的阳光能照进黑暗森林。");
		hints.add("来了，爱了，给了她一颗星星，走了。");
		hints.add("无知和弱小不是生存的障碍，傲慢才是。");
		hints.add("我们都是阴沟里的虫子,但总还是得有人仰望星空。");
		hints.add("你们认为没有路，是因为没有学会不择手段。");
		hints.add("不要返航，这里不是家。");
		hints.add("把海弄干的鱼在海干前上了陆地,从一片黑暗森林奔向另一片黑暗森林。鱼上了岸，也就不再是鱼。");
		hints.add("脱水期间也会遇到灾难事件哦，但是损失减少一半");
		hints.add("空不是无，空是一种存在，你得用空这种存在填满自己。");
		hints.add("上帝是个无耻的老赌徒，他抛弃了我们！");
		hints.add("不理睬是最大的轻蔑");
		hints.add("Men always remember love because of romance only.");
		hints.add("前进！前进！！不择手段地前进！！！");
		hints.add("宇宙在我眼里，已经由所有美和信仰的寄托物变成了一具膨胀的尸体");
		hints.add("因为宇宙不是童话。");
		hints.add("宇宙正在死去。");
		hints.add("这一刻，沧海桑田。");
		hints.add("毁灭你，与你何干？");
		hints.add("你的那颗星星是他送的。");
		hints.add("快跑吧，傻孩子们。");
		hints.add("我的一生，就是在攀登一道责任的阶梯。");
		hints.add("在太空中，极权只需五分钟。");
		hints.add("不要回答！ 不要回答！ 不要回答！");
		hints.add("逃离是事实，但我没有背叛。");
		hints.add("在意义之塔上，生存高于一切，面对生存，任何低熵体都只能两害相权取其轻。");
		hints.add("整个宇宙都将为你闪烁！");
		hints.add("在宇宙中，你再快都有比你更快的，你再慢也有比你更慢的。");
		hints.add("第一，生存是文明的第一需要；第二，文明不断增长和扩张，但宇宙中的物质总量保持不变");
		hints.add("我的心已是一堆燃烧过后的灰烬，没有愤怒的能力了。");
		hints.add("黑暗是生命和文明之母。");

		hints.add("请土豪哥哥给作者大大捐点水钱");
		hints.add("设置-个人资料，可以改昵称哦");
		hints.add("你也可以在群里提出意见建议，有创意的想法，程序员哥哥会加班加点做出来哦");
		
	}

	private void initEvents() {
        // Each event carries a hurt value, which setEvent adds to blood, and a step value, which
        // setEvent subtracts from distance. Every harmful entry here has a negative step, so it
        // also pushes the player back. For example, the third entry while travelling costs 99
        // blood and adds 33 to the distance.
        events.clear();
        events.add(new Event("一日凌空", -30, -10));
        events.add(new Event("二日凌空", -60, -20));
        events.add(new Event("三日凌空", -99, -33));
        events.add(new Event("小沙尘暴", -15, -5));
        events.add(new Event("大沙尘暴", -25, -8));
        events.add(new Event("小流沙坑", -10, -3));
        events.add(new Event("大流沙坑", -20, -6));
        events.add(new Event("海市蜃楼", -30, -10));
        events.add(new Event("小龙卷风", -20, -6));
        events.add(new Event("大龙卷风", -40, -13));
        events.add(new Event("干热风", -10, -3));
        events.add(new Event("毒虫攻击", -10, -3));
        events.add(new Event("猛兽攻击", -20, -6));
        events.add(new Event("被人打劫", -3, -1));
        events.add(new Event("焚风", -50, -16));
        events.add(new Event("小型水源", 10, 3));
        events.add(new Event("大型水源", 30, 10));
        events.add(new Event("小型绿洲",  20, 6));
        events.add(new Event("大型绿洲",  40,  15));
    }

    private void initHorses() {
        // setHorse copies the name and life of a random entry into preferences. setDistance later
        // looks up the speed by name through Horse.getSpeedByName.
        horses.clear();
        horses.add(new Horse("羊驼", 2, 50));
        horses.add(new Horse("骆驼", 2, 300));
        horses.add(new Horse("野马", 8, 25));
        horses.add(new Horse("自行车", 5, 120));
        horses.add(new Horse("摩托车", 10, 150));
        horses.add(new Horse("鸵鸟", 5, 25));
    }

    private void initQuestions() {
        // Each entry's final letter, A to D, is compared in setQuestion with the letter of the
        // option the player taps.
        questions.clear();
        questions.add(new Question("“给时光以生命，而不是给生命以时光”。请问这句话出自谁之口?", "A 帕斯卡", "B 牛顿", "C 莱布尼兹", "D 拉格朗日", "A"));
        questions.add(new Question("汪淼在游戏里的第一个ID叫什么", "A 哥白尼", "B 牛顿", "C 海人", "D 周文王", "C"));
        questions.add(new Question("除了弗里德里克·泰勒，曼努尔·雷迪亚兹，罗辑，还有谁是面壁者", "A 伽尔宁", "B 大史", "C 章北海", "D 比尔·希恩斯", "D"));
        questions.add(new Question("章北海叛逃的时候驾驶的是哪个飞船", "A 自然选择号", "B 蓝色空间号", "C 企业号", "D 终极规律号", "A"));
        questions.add(new Question("罗辑的妻子是谁", "A 大史", "B 庄颜", "C 艾AA", "D 程心", "B"));
        questions.add(new Question("公元2272年-2332年是哪个地球纪元", "A 危机纪元", "B 威慑纪元", "C 广播纪元", "D 掩体纪元", "C"));
        questions.add(new Question("最先被水滴摧毁的是哪个引力波发射台", "A 欧洲引力波发射台", "B 北美引力波发射台", "C 亚洲引力波发射台", "D 非洲引力波发射台", "B"));
        questions.add(new Question("哪个文明向太阳系扔出了二向箔", "A 归零者文明", "B 边缘文明", "C 三体文明", "D 歌者文明", "D"));
        questions.add(new Question("首先跌落到二维的太阳系行星是哪个", "A 地球", "B 天王星", "C 土星", "D 冥王星", "C"));
        questions.add(new Question("水是剧毒的", "A 真命题", "B 伪命题", "C 不知道", "D 问大史", "B"));
        questions.add(new Question("冯·诺伊曼发明的太阳轨道计算软件叫做什么名字", "A Three-Body", "B santi", "C 三体APP", "D 王者荣耀", "A"));
        questions.add(new Question("哪一号文明后《三体》游戏服务器关闭", "A 190号", "B 191号", "C 192号", "D 193号", "C"));
        questions.add(new Question("要文斗不要武斗，叶泽泰哪一年去世", "A 1960年", "B 1963年", "C 1967年", "D 2017年", "C"));
        questions.add(new Question("启动引力波广播的是哪个飞船", "A 自然选择号", "B 蓝色空间号", "C 企业号", "D 万有引力号", "D"));
        questions.add(new Question("云天明送给程心的是哪颗星星", "A DX3906", "B 1J2X6", "C 南门二", "D 北落师门", "A"));
        questions.add(new Question("地球三体组织的简写是", "A ETO", "B PDC", "C NMD", "D NASA", "A"));
        questions.add(new Question("“斩尽杀绝，这是对一个文明最高的重视”出自谁之口", "A 史强", "B 罗辑", "C 章北海", "D 东方延绪", "B"));
        questions.add(new Question("被称为“第五位面壁者”的人是", "A 关一帆", "B 吴岳", "C 章北海", "D 罗辑", "C"));
        questions.add(new Question("章北海最终以多少元买下陨石做子弹", "A 十二万", "B 十四万", "C 十六万", "D 十八万", "D"));
        questions.add(new Question("红岸基地的起始年是", "A 1960～1970", "B 1963～1975", "C 1965～1972", "D 1968～1987", "D"));
        questions.add(new Question("三体组织叛乱时，扭断潘寒脖子的女孩手上拿的原子弹的当量是", "A 一千吨级", "B 一千五百吨级", "C 两千吨级", "D 三千吨级", "B"));
        questions.add(new Question("古筝计划由谁提出", "A 叶文洁", "B 汪淼", "C 史强", "D 伊文思", "C"));
        questions.add(new Question("“一切的一切都导向一个结果，物理学……”出自", "A 罗辑", "B 程心", "C 杨冬", "D 叶文洁", "C"));
        questions.add(new Question("古筝计划中，斯坦顿上校送给史强的雪茄叫什么名字", "A 乌普曼", "B 哈瓦纳", "C 丹纳曼", "D 罗密欧—朱丽叶", "B"));
        questions.add(new Question("以下那艘飞船是捕捉水滴的飞船名称", "A 螳螂号", "B 进取号", "C 企业号", "D 猎人号", "A"));
        questions.add(new Question("去拦截水滴的人类船舰共有多少艘？", "A 2014", "B 2015", "C 2016", "D 2017", "B"));
        questions.add(new Question("第一艘使用武器拦截水滴的战舰叫什么？使用什么武器？", "A 绿号  高能激光", "B 绿号  电磁炮", "C 纳尔逊号  高能激光", "D 纳尔逊号  电磁炮", "C"));
        questions.add(new Question("古筝行动中飞刃的垂直间距为多少", "A 20cm", "B 50cm", "C 100cm", "D 150cm", "B"));
        questions.add(new Question("三体人解除威慑后，全人类被赶去哪里？", "A 澳大利亚", "B 西伯利亚", "C 阿拉斯加", "D 撒哈拉", "A"));
        questions.add(new Question("智子的能量来源是什么", "A 核聚变", "B 反物质", "C 核裂变", "D 虚空借得", "D"));
        questions.add(new Question("光速二号黑洞吞噬了那颗卫星而来？", "A 木卫十三", "B 土卫二", "C 木卫四", "D 海卫二", "A"));
        questions.add(new Question("三体第二舰队在哪里发生大战？", "A 仙女座", "B 半人马座", "C 猎户座", "D 金牛座", "D"));
        questions.add(new Question("托马斯·维德死于", "A 绞刑", "B 枪毙", "C 激光气化", "D 抛入太空", "C"));
        questions.add(new Question("三体中丁仪的女朋友是谁？", "A 杨冬", "B 申玉菲", "C 叶文洁", "D 徐冰冰", "A"));
        questions.add(new Question("是谁枪杀申玉菲？", "A 魏成", "B 白沐霖", "C 潘寒", "D 章北海", "C"));
        questions.add(new Question("史强的儿子名字叫什么？", "A 史晓强", "B 史晓明", "C 史晓鹏", "D 史晓飞", "B"));
        questions.add(new Question("庄颜毕业于哪所学校", "A 清华大学", "B 中央美院", "C 西安美院", "D 复旦大学", "B"));
        questions.add(new Question("关一帆最后送了什么给魔戒？", "A 金鱼", "B 鲜花", "C 蘑菇", "D 棒球", "A"));
        questions.add(new Question("二维化的太阳系像什么", "A 黑天鹅绒地毯", "B 梵高的《星空》", "C 毕加索的《梦", "D 默斯肯大漩涡", "A"));
        questions.add(new Question("星舰地球自相残杀的武器是？", "A 肉搏", "B 激光枪", "C 次声波", "D 超声波", "C"));
        questions.add(new Question("东方延续的肩章有几颗星？", "A 两颗", "B 三颗", "C 四颗", "D 五颗", "A"));
        questions.add(new Question("罗辑与庄颜在卢浮宫的哪副作品下相爱？", "A 《蒙娜丽莎的微笑》", "B 《带珍珠耳环的少女》", "C 《星空》", "D 《清明上河图》", "A"));
        questions.add(new Question("史强冬眠前得了哪种疾病？", "A 白血病", "B 肺癌", "C 肝癌", "D 脑癌", "A"));
        questions.add(new Question("罗辑在带“她”出去游玩时看她在路边摊子上不走给她买了什么？", "A 玉石", "B 玻璃杯", "C 两条金鱼", "D 裙子", "C"));
        questions.add(new Question("歌者要来二向箔的原因是？", "A 玩", "B 吃", "C 清理", "D 没有原因", "C"));
        questions.add(new Question("面壁者雷迪亚兹是死于？", "A 饮弹自尽", "B 乱石砸死", "C 破腹自尽", "D 割腕自尽", "B"));
        questions.add(new Question("太阳系二维化的逃逸速度是？", "A 光速", "B 第三宇宙速度", "C 秒速五厘米", "D 零速", "A"));
        questions.add(new Question("程心接过红色开关十五分钟后水滴离地球还有多长时间路程？", "A 五分钟", "B 十分钟", "C 十五分钟", "D 二十分钟", "B"));
        questions.add(new Question("程心的执剑人生涯有多长时间？", "A 五分钟", "B 十分钟", "C 十五分钟", "D 二十分钟", "C"));
        questions.add(new Question("程心在太空舱中加了多重的食物种子？", "A 12克", "B 15克", "C 18克", "D 25克", "C"));
        questions.add(new Question("程心和艾AA在澳大利亚结识的老人弗雷斯在21世纪的工作是什么？", "A 厨师", "B 水手", "C 警察", "D 医生", "D"));
        questions.add(new Question("程心与云天明重见时云天明在干什么？", "A 吃麦粒", "B 打豆豆", "C 睡觉觉", "D 写童话", "A"));
        questions.add(new Question("云天明说在三体世界什么东西不好种？", "A 麦子", "B 水稻", "C 黄瓜", "D 樱桃", "C"));
        questions.add(new Question("程心与云天明谈话过程中，黄灯亮了几次？", "A 1次", "B 3次", "C 5次", "D 7次", "B"));
        questions.add(new Question("82，50，26，下一个数？", "A 30", "B 20", "C 10", "D 0", "C"));
        questions.add(new Question("“星环”号最大加速状态下可以坐几个人？", "A 5", "B 10", "C 15", "D 20", "A"));
        questions.add(new Question("大史的英语好不好？", "A 好", "B 不好", "C 不知道", "D なに", "B"));
        questions.add(new Question("云天明安乐死时按了几次按键？", "A 3", "B 4", "C 5", "D 6", "D"));
        questions.add(new Question("“方寸之间，深不见底啊”出自谁之口？", "A 罗辑", "B 章北海", "C 史强", "D 关一帆", "D"));
        questions.add(new Question("程心和艾AA乘坐飞船逃离时带了几个孩子？", "A 2", "B 3", "C 4", "D 5", "B"));
        questions.add(new Question("刘慈欣的处女作是？", "A 《三体》", "B 《时间之外的往事》", "C 《鲸歌》", "D 《超新星纪元》", "C"));
        questions.add(new Question("智子，程心，罗辑的谈话被称为？", "A 茶道谈话", "B 南南合作", "C 南北合作", "D 不知道", "A"));
        questions.add(new Question("以下对章北海描述错误的是？", "A 有“地球必胜”的坚定信念", "B 冷静而沉着", "C 对人类有责任心", "D 运筹帷幄", "A"));
        questions.add(new Question("太空军军徽主体是什么？", "A 太阳", "B 月亮", "C 银星", "D 镰刀锄头", "C"));
        questions.add(new Question("谁被吸入了光速二号的黑洞中？", "A 曹彬", "B 白Ice", "C 高Way", "D 丁仪", "C"));
        questions.add(new Question("罗辑向那颗恒星发出“咒语”？", "A DX3906", "B 比邻星", "C 187J3X1", "D G97M42", "C"));
        questions.add(new Question("环日加速器的总设计师是谁？", "A 曹彬", "B 托马斯·维德", "C 毕云峰", "D 布莱尔", "C"));
        questions.add(new Question("星环城事件到水星基地建立中间耽误了多久？", "A 20年", "B 35年", "C 50年", "D 65年", "B"));
        questions.add(new Question("罗辑冬眠醒来后，首先在白大褂上看到了什么？", "A 树林", "B 烟花", "C 玫瑰", "D 晚霞", "C"));
        questions.add(new Question("ETO用什么攻击罗辑，至使他必须冬眠？", "A 核弹", "B 化学毒气", "C 基因导弹", "D 伽马射线", "C"));

	}

	
    private void initData() {
    	// Posted to the UI thread because the tick loop calls this from its background thread, and
    	// views may only be touched on the UI thread.
    	getActivity().runOnUiThread(new Runnable() {
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			@Override
			public void run() {
				// Each key falls back to its starting value: blood 100, culture 1, time 1, the
				// stable era with 25 degrees, distance 99999999, status 0, and "暂无" for the event
				// and the mount.
				String username = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getString("username", "");
				name.setText("名字: " + username);
				
				int blood = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("blood", 100);
				// The local blood shadows the TextView field, so the field is reached through
				// GameFragment.this.
				GameFragment.this.blood.setText(blood + "%");
				pb.setProgress( blood);
				
				int culture = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("culture", 1);
				int time = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("time", 1);
				GameFragment.this.time.setText("当前时间: " + "第"+ culture  + "号文明 "+  time + "三体时");
				
				String env = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getString("env", "恒纪元");
				int temp = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("temp", 25);
				environment.setText("当前环境: " + env  + " " +  temp + "三体度");
				
				int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("distance", 99999999);
				int status = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("status", 0);
				if(status==1){
					// This reflects the stored status on the toggle. It only fires the toggle's
					// listener when the state actually changes.
					switch1.setChecked(true);
					GameFragment.this.status.setText("你当前位置距离朝歌还有"+ distance +"三体路程");
				}else{
					switch1.setChecked(false);
					GameFragment.this.status.setText("你当前处于脱水状态");
				}
				String lastevent= getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getString("lastevent", "暂无");
				event.setText("上次事件: "+lastevent);
				
				String horse= getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getString("horse", "暂无");
				GameFragment.this.horse.setText("当前坐骑: "+horse);
				
				// Blood is checked before distance, so if both reach zero the game counts as lost.
				// The history dialog is only considered while neither end state holds.
				if(blood==0){
					gameOver();
				}else if(distance==0){
					youWin();
				}else{
					showHistory();
				}
			}
		});
	}
    
    private void showHistory() {
    	
    	// Builds the eight-digit yyyyMMdd key for today. Its last four digits are what the History
    	// dates are matched against.
    	Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateNowStr = sdf.format(d);
        
        // A stored entry under today's key marks that day's dialog as already shown. Because
        // initData runs every tick, this check is what limits the dialog to once a day.
        String content= getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
				getString(dateNowStr, "");
        if(content.equals("")){
        	// If several entries shared a date, the last match would win. On a day with no match
        	// nothing is stored, and the scan simply repeats on the next refresh.
        	for(History h : historys){
        		if(dateNowStr.endsWith(h.date)){
        			content = h.content;
        		}
        	}
        	if(!content.equals("")){
        		getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
        		putString(dateNowStr, content).commit();
        		
        		// The dialog is kept in the shared slot, so a question cannot open over it while
        		// it is visible.
        		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
    	        .setMessage(content)
    	        .setTitle("历史上的今天")
    	        .setPositiveButton("确定",null);
        		dialog = builder.create();
        		dialog.show();
        	}
        }
	}

	private void youWin() {
    	// If another dialog, such as an open question, is already showing, it is closed first so
    	// the end dialog can show. An end dialog that is already showing is kept.
    	if(dialog != null && dialog.isShowing() && !stop){
    		dialog.dismiss();
    	}
    	// Because initData calls this on every refresh while distance is zero, this check keeps
    	// only one end dialog open. Setting stop ends the loop thread after its current sleep.
    	if(dialog == null || !dialog.isShowing()){
    		pause = true;
    		stop = true;
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
	        .setMessage("恭喜你来到了朝歌城!")
	        .setTitle("提示")
	        .setPositiveButton("重头再来", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					restartGame(true);
				}
			});
	        // The dialog cannot be cancelled, so the restart button is the only way out of it.
	        builder.setCancelable(false);
	        dialog = builder.create();
	        dialog.show();
    	}
    	
    }
    
    private void gameOver(){
    	Log.d("test", "gameOver");
    	// The !stop guard closes any other open dialog, such as a question, but keeps an end
    	// dialog that is already showing.
    	if(dialog != null && dialog.isShowing() && !stop){
    		dialog.dismiss();
    	}
    	if(dialog == null || !dialog.isShowing()){
    		pause = true;
    		stop = true;
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
	        .setMessage("Sorry!你挂了")
	        .setTitle("提示")
	        .setPositiveButton("重头再来", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A loss passes false, which moves the player on to the next culture number
					// instead of resetting it to 1.
					restartGame(false);
				}
			});
	        builder.setCancelable(false);
	        dialog = builder.create();
	        dialog.show();
    	}
    }

    /**
     * Restarts the game in place. The flags are reset, the file is wiped except for the username
     * and the culture counter, and a new loop is started.
     */
    private void restartGame(boolean win){
    	pause = false;
		stop = false;
		
    	String username = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
    	getString("username", "");
    	
    	// A win resets the culture to 1, while a loss raises it by one. For example, dying in
    	// culture 3 restarts in culture 4.
    	int culture = 1;
    	if(!win){
    		culture =  getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
        	        	getInt("culture", 1) + 1;
    	}
    	
    	// clear removes every key in the file. This includes the per-day history markers and
    	// shuidi_play_time, so the day's history dialog can appear again and the ten-minute play
    	// limit starts over.
    	getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
    	edit().clear().commit();
    	
    	// Only these two keys are rewritten after the wipe, so all other values return to their
    	// defaults on the next read.
    	getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
    	putString("username", username).commit();
    	
    	getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		putInt("culture", culture).commit();
    	
    	// Redrawing before the new loop starts shows the reset values right away.
    	initData();
    	startGame();
    }
    
    private void startGame(){
    	Log.d("test", "startGame");
    	// Each call takes a new generation number. A loop from an earlier call sees that its
    	// number no longer matches and exits, so clearing stop in restartGame never leaves two
    	// loops running.
    	final int gen = ++generation;
    	new Thread(){
    		public void run() {
    			while(!stop && gen == generation){
    				try {
    					// Sleeps about one second per tick. An interrupt is only logged, and the
    					// tick goes ahead.
    					sleep(1000);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    				// Generation is checked again after the sleep, so a loop that has just been
    				// replaced does no tick work.
    				if(!pause && gen == generation){
    					// index starts at 0 and is raised before the checks, so the first tick is
    					// 1. Nothing fires on tick 0, and for example the first question appears
    					// on tick 88.
    					index ++;
    					
    					if(index%51==0){
    						setEnvironment();
    					}
    					// Temperature, distance and blood change on every tick, while the other
    					// setters only run when index is a multiple of their interval.
    					setTemperature();
    					if(index%10==0){
    						setTime();
    					}

							// Distance runs before blood. If a mount expires on this tick, it is
							// removed before blood is adjusted.
							setDistance();
							setBlood();

    					if(index%61==0){
    						setEvent();
    					}
    					if(index%301==0){
    						setHorse();
    					}
    					if(index%88==0){
    						setQuestion();
    					}
    					if(index%13==0){
    						setHint();
    					}
    				}
    			}
    		};
    	}.start();
    }
    
    private void setHint() {
    	getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int count = hints.size();
		    	// nextInt(count) returns a value from 0 to count minus 1, which is always a valid
		    	// index for a non-empty list.
		    	String h = hints.get(GameFragment.this.seed.nextInt(count));
		    	GameFragment.this.hint.setText(h);
			}
		});
		
	}

	private void setQuestion() {
    	getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int count = questions.size();
		    	// A question is drawn even when another dialog is open, but it is then dropped and
		    	// no other question comes until the next multiple of 88.
		    	final Question q = questions.get(GameFragment.this.seed.nextInt(count));
		    	
		    	if(dialog == null || !dialog.isShowing()){
		    		String[] answers = {q.answer1,q.answer2,q.answer3,q.answer4};
		        	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		           	builder.setTitle(q.title)
		           	       .setSingleChoiceItems(answers, -1, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int position) {
									String temp = "";
									// Maps option positions 0 to 3 onto the letters A to D that
									// the questions store as their answers.
									switch(position){
									case 0:
										temp = "A";
										break;
									case 1:
										temp = "B";
										break;
									case 2:
										temp = "C";
										break;
									case 3:
										temp = "D";
										break;
									}
									if(temp.equals(q.answer)){
										((MainActivity)getActivity()).toast("恭喜你答对了!前进100三体路程");
										
										int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
									    		   			getInt("distance", 99999999);
										// A correct answer moves the player 100 closer, with the
										// result floored at zero. For example, 60 becomes 0, and
										// the initData call below then shows the win dialog.
										distance = distance - 100;
										if(distance<0){
											distance = 0;
										}
									    
						    			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
						    			putInt("distance", distance).commit();
										
									}else{
										((MainActivity)getActivity()).toast("抱歉你答错了，回退100三体路程");
										
										int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
									    		   			getInt("distance", 99999999);
										
										// A wrong answer adds 100, capped at the 99999999 starting
										// distance.
										distance = distance + 100;
										if(distance>99999999){
											distance = 99999999;
										}
									    
						    			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
						    			putInt("distance", distance).commit();
									}
									// The dialog is dismissed before initData, so an end dialog
									// triggered by the new distance is not blocked by this open
									// question.
									dialogInterface.dismiss();
									initData();
								}
							})
		    	       	.setCancelable(false);
		    		dialog = builder.create();
					dialog.show();
		    	}
			}
		});
    	
    }
    
    private void talk(String txt) {
    	// Sends the text as a group message to the fixed group id set on this line.
    	EMMessage message = EMMessage.createTxtSendMessage(txt, "20148345962497");
        message.setChatType(ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
	}
    
    /**
     * Replaces any current mount with a random one and stores that mount's life, which setDistance
     * then counts down by one each tick.
     */
    private void setHorse() {
    	
        int count = horses.size();
        final Horse d = horses.get(seed.nextInt(count));
        
        String txt = "恭喜你获得了坐骑:"+d.name;
        ((MainActivity)getActivity()).toast(txt);
        
        getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		putString("horse", d.name).commit();	
        
        getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		putInt("horse_life", d.life).commit();
	}
    
	private void setEvent() {
		
    	//随机生成数字，对应事件库
		int blood = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
						getInt("blood", 100);
		int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
				getInt("distance", 99999999);
		// The status read here decides whether the event's effect on blood is halved.
		int status = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
				getInt("status", 0);
    	
        int count = events.size();
        Event d = events.get(seed.nextInt(count));
        
        String txt = "你遇到了: "+d.name+",";
        
        if(d.hurt < 0){
        	if(status==0){
        		// When resting, the blood change is halved using integer division, which truncates
        		// toward zero. For example, a hurt of -99 becomes -49 and a hurt of 15 becomes 7.
        		txt = txt + "扣血" + d.hurt / 2;
        	}else{
        		txt = txt + "扣血" + d.hurt;
        	}
        }else{
        	if(status==0){
        		txt = txt + "回血" +  Math.abs(d.hurt) / 2;
        	}else{
        		txt = txt + "回血" +  Math.abs(d.hurt);
        	}
        }
        ((MainActivity)getActivity()).toast(txt);
        if(status==0){
        	// The same halving is applied to blood as in the message above, so the toast matches
        	// the actual change.
        	blood = blood + d.hurt / 2;
        }else{
        	blood = blood + d.hurt;
        }
        
        // Blood is kept between 0 and 100. Reaching 0 triggers gameOver on the initData call
        // below.
        if(blood > 100){
        	blood = 100;
    	}
    	if(blood < 0){
    		blood = 0;
    	}
        
        getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
        	putInt("blood", blood).commit();
        
        // The step applies whether or not the player is resting. Negative steps raise the
        // distance, which is why it is capped at the starting distance as well as floored at zero.
        distance = distance - d.step;
        if(distance > 99999999){
        	distance = 99999999;
    	}
    	if(distance < 0){
    		distance = 0;
    	}
        getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
    	putInt("distance",  distance).commit();
        
        getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
    	putString("lastevent",  d.name).commit();
        
        initData();
	}

	/**
	 * Changes blood by one tick's amount. Resting gives +1. Travelling gives +2 in the stable era
	 * "恒纪元" and -3 in the chaotic era "乱纪元". For example, a travelling player with 5 blood in the
	 * chaotic era reaches 0 after two ticks.
	 */
	private void setBlood() {
		
		int status = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
				getInt("status", 0);
		
		String env = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
		    			getString("env", "恒纪元");
		int blood = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
			    			getInt("blood", 100);
		if(status==0){
			blood++;
		}else if(status==1){
			if(env.equals("恒纪元")){
				blood = blood + 2;
			}else if(env.equals("乱纪元")){
				blood = blood - 3;
			}
		}
		// Blood is clamped to 0–100, so initData's zero check can end the game.
		if(blood > 100){
			blood = 100;
		}
		if(blood < 0){
			blood = 0;
		}

		 getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		 putInt("blood", blood).commit();
		 initData();
	}

	private void setDistance() {
		
		//三体路程，脱水不走，前进走
		
	    	String horse= getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
	    			     getString("horse", "暂无");
			
	    	if(!horse.equals("暂无")){
	    		// The mount's life counts down on every tick, even while resting. A mount stored
	    		// with life 50 is removed on the 51st tick, when its life would drop below zero.
	    		int horse_life = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
	    				getInt("horse_life", 0);
	    		
	    		horse_life = horse_life -1;
	    		if(horse_life<0){
	    			horse_life = 0;
	    			((MainActivity)getActivity()).toast("你的坐骑"+horse+"已经离你而去。");
	    			// Only the stored name is cleared. The local horse variable still holds the
	    			// old name, so this tick still moves at the mount's speed.
	    			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
	    				putString("horse", "暂无").commit();
	    		}
	    		getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
					putInt("horse_life", horse_life).commit();
	    	}
				
	    	int status = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
	    			getInt("status", 0);
	    	
	    	// The distance only changes while travelling, and initData is also only called from
	    	// here in that case.
	    	if(status!=0){//不是脱水才开始增加行走
	    		int distance = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
	    							getInt("distance", 99999999);
	    		
	    		if(horse.equals("暂无")){
	    			// Without a mount the player moves one unit per tick. With a mount the step is
	    			// the speed looked up by the mount's name.
	    			distance = distance - 1;
	    		}else{
	    			distance = distance - Horse.getSpeedByName(horse);
	    		}
	    		
	    		// The distance is floored at zero, which is the win condition that initData checks
	    		// for.
	    		if(distance < 0){
	    			distance = 0;
	    		}
	    		
		    	getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		    		putInt("distance", distance).commit();
		    	
		    	initData();
	    	}
	    	
	}

	private void setTime() {
    	int time = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
    				getInt("time", 1);
    	
    	// Runs every 10 ticks. The count only goes up, and it goes back to 1 only when restartGame
    	// clears the file.
    	time ++;
    	getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		putInt("time", time).commit();	
    	
		initData();
	}

	private void setTemperature() {
		String env = getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).
    			getString("env", "恒纪元");
		if(env.equals("恒纪元")){
			// The stable era gives a temperature from 20 to 29. The chaotic era gives one from
			// -300 to 299. Any other stored era leaves the temperature unchanged.
			int temp = seed.nextInt(10)+20;
			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		   		putInt("temp", temp).commit();	
		}else if(env.equals("乱纪元")){
			int temp = seed.nextInt(600)-300;
			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
		   		putInt("temp", temp).commit();	
		}
		
		initData();
	}

	private void setEnvironment() {
		/*
		 * 生成一个随机数
		 * 0-80  ，恒纪元
		 * 81-99，乱纪元
		 */
		int random = seed.nextInt(100);
		Log.d("test", "random = " + random);
		// Only values 81 to 99 are above 80, so 19 of the 100 possible values choose the chaotic
		// era. This roll happens every 51 ticks.
		if(random > 80){
			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
	    		putString("env", "乱纪元").commit();
		}else{
			getActivity().getSharedPreferences("santi", Context.MODE_PRIVATE).edit().
    				putString("env", "恒纪元").commit();
		}
		
		initData();
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("test", "onStart");
		// Resumes the tick loop paused in onStop, unless the tab is hidden. The loop thread itself is
		// not restarted here.
		pause = isHidden();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("test", "onStop");
		// Pausing instead of stopping keeps the same loop thread alive so that onStart can resume
		// it.
		pause = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the loop after its current sleep. The thread does no further ticks once the
		// fragment is gone.
		stop = true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.d("test", "onHiddenChanged = " + hidden);
		// Hiding the fragment, for example when switching tabs, pauses ticking, and showing it
		// again resumes ticking.
		if(hidden){
			pause = true;
		}else{
			pause = false;
		}
	}
}
