package cn.brivovia.gamemanager;

public abstract class BizSubFragmentWraper extends BrivoviaBizFragment {
}
