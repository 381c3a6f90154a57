package com.xm258.form.controller.fragment;

//提醒 添加界面-参照CommonFormTypeFragment
public class FormRemindAddFragment extends CommonFormTypeFragment {
}
