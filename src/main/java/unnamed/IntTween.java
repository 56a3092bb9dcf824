package unnamed;

import android.view.animation.Interpolator;

/**
 * 给整型数据动画，继承自ValueEvaluator。
 */
public class IntTween extends ValueEvaluator<Integer>{

	/**
	 * 构造器，设置起始值和结束值。
	 *
	 * @param startValue 起始值。
	 * @param endValue   结束值。
	 */
	public IntTween(Integer startValue, Integer endValue) {
		super(startValue, endValue);
	}

	@Override
	Integer evaluate(Integer startValue, Integer endValue, float fraction) {
		return MathUtils.lerp(startValue, endValue, fraction);//fraction为动画执行的进度
	}

	/**
	 * 构造函数，初始化动画参数和插值器。
	 *
	 * @param startValue 动画的起始整数值。
	 * @param endValue   动画的结束整数值。
	 * @param interpolator 用于控制动画变化率的插值器。
	 */
	public IntTween(Integer startValue, Integer endValue, Interpolator interpolator) {
		super(startValue, endValue, interpolator);
	}
}
