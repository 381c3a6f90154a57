package com.xm258.hr.controller.fragment;

/**
 * 岗位详情界面
 *
 */

public class PositionDetailFragment extends BaseHRFormTypeFragment {
}
