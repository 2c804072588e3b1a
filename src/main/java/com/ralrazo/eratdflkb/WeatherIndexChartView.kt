/*
 * Draws one segment of a value chart: a marker circle at the horizontal centre for the current
 * value and, unless the segment is final, a smooth curve from that point to the right edge at the
 * height of the next value. The view draws nothing until setData supplies the value range, the
 * vertical pixel band, sizes and colours, and that call also sets the three paints. onDraw maps
 * both values to Y positions through getStartY, so a larger value sits higher in the view. The
 * curve is drawn first and the circles after it, so the marker covers the start of the line.
 */
package com.ralrazo.eratdflkb

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils

class WeatherIndexChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null) : View(context, attrs) {
//最小最大范围用来计算比例，起始位置到结束位置结合比例得出Y轴的真实绘制点
    private var init = false
//绘制线的起始和结束坐标
//当前温度也是起始位置
    private var minValue = 1f
    private var maxValue = 9f
    private var currentValue = 1f
    //结束位置
    private var nextValue: Float? = 9f
//当前温度的组件的可绘制有效范围，需要为终点线绘制有一定上下留白
    private var startEnableY = SizeUtils.dp2px(12f).toFloat()
    private var endEnableY = SizeUtils.dp2px(54f).toFloat()
    private var needDrawCircle = true
    //圆心跟外圈半径
    private var circleCenterRadius = SizeUtils.dp2px(3f)
    private var circleOutRadius = SizeUtils.dp2px(5f)
    private var lineWidth = SizeUtils.dp2px(2f)
    private var circleCenterColor = Color.parseColor("#82B9FF")
    private var circleOutColor = Color.parseColor("#FFFFFF")
    private var lineColor = Color.parseColor("#FFFFFF")
    /**
     * When true, only the marker circle is drawn and nextValue is ignored.
     */
    private var isFinal = false
    private var circle1Paint: Paint? = Paint()
    private var circle2Paint: Paint? = Paint()
    private var linePaint:Paint?=Paint()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(!init){
            return
        }
        val width = width
        //圆心在View的水平中心点
        val startX = width/2f
        val startY = getStartY(currentValue, maxValue, minValue, startEnableY, endEnableY)
        if(!isFinal){
            //同时画圆和线
            val endY = getStartY(nextValue!!, maxValue, minValue, startEnableY, endEnableY)
            val startPoint = Point()
            val endPoint = Point()
            startPoint.y = startY.toInt()
            startPoint.x = startX.toInt()
            endPoint.y = endY.toInt()
            // The curve ends at the right edge, half a view width away from the marker.
            endPoint.x = width
            val controlPoint1 = Point()
            val controlPoint2 = Point()

            //-----------------------------------
// 开始绘制贝塞尔曲线
//-----------------------------------
            val midX = (startPoint.x + endPoint.x) / 2
            controlPoint1.y = startPoint.y
            controlPoint1.x = midX
            controlPoint2.y = endPoint.y
            controlPoint2.x = midX
            val path = Path()
            path.moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
            path.cubicTo(
                controlPoint1.x.toFloat(),
                controlPoint1.y.toFloat(),
                controlPoint2.x.toFloat(),
                controlPoint2.y.toFloat(),
                endPoint.x.toFloat(),
                endPoint.y.toFloat()
            )
            linePaint?.let {
                canvas?.drawPath(path, it)
            }
        }
        if(!needDrawCircle){
            return
        }
        // The outer circle is painted first and the smaller centre circle over it, which leaves a
        // ring of the outer colour around the centre.
        circle2Paint?.let {
            canvas?.drawCircle(startX, startY, circleOutRadius.toFloat(), it)
        }
        circle1Paint?.let {
            canvas?.drawCircle(startX, startY, circleCenterRadius.toFloat(), it)
        }

    }

    /**
     * Replaces the whole drawing state in one call and updates the paints before the redraw is
     * requested.
     */
    fun setData(minValue: Float, maxValue: Float, currentValue: Float, nextValue: Float, startEnableY: Float, endEnableY: Float, needDrawCircle:Boolean,
    circleCenterRadius: Int, circleOutRadius: Int, lineWidth: Int, circleCenterColor: Int, circleOutColor: Int, lineColor: Int, isFinal: Boolean) {
        init = true
        this.minValue = minValue
        this.maxValue = maxValue
        this.currentValue = currentValue
        this.nextValue = nextValue
        this.startEnableY = startEnableY
        this.endEnableY = endEnableY
        this.needDrawCircle = needDrawCircle
        this.circleCenterRadius = circleCenterRadius
        this.circleOutRadius = circleOutRadius
        this.lineWidth = lineWidth
        this.circleCenterColor = circleCenterColor
        this.circleOutColor = circleOutColor
        this.lineColor = lineColor
        this.isFinal = isFinal
        circle1Paint?.apply {
            color = circleCenterColor
        }
        circle2Paint?.apply {
            color = circleOutColor
        }
        linePaint?.apply {
            color = lineColor
            // STROKE keeps the path as a line; with the default fill style the area under the
            // curve would be filled.
            style = Paint.Style.STROKE
            strokeWidth = lineWidth.toFloat()
        }
        // A layout pass and a redraw refresh the view, also when its size stays the same.
        requestLayout()
        invalidate()
    }

    companion object {
        /**
         * Maps a value linearly into the pixel band. Example with min 1, max 9, value 5, band 12
         * to 54: (54 − 12) × (9 − 5) / (9 − 1) + 12 = 33.
         */
        fun getStartY(
            currentValue: Float,
            maxValue: Float,
            minValue: Float,
            startEnableY: Float,
            endEnableY: Float,
        ): Float {
            //最大值与最小值的波动范围不为0时可以走公式，
            //最大值与最小值相等的情况，不走公式，只要一个稳定值就可以了
            val canCalc = maxValue != minValue
            // With equal bounds the division would be by zero, so a fixed midpoint is returned
            // instead: (12 + 54) / 2 = 33 for the band above.
            return if (canCalc) {
                val currentDistanceMax = maxValue - currentValue
                //要先确定总的波动范围
                val maxDistance = maxValue - minValue
                val totalDistance = endEnableY - startEnableY
                //按当前温度的点占比换算到可绘制范围
                totalDistance * currentDistanceMax / maxDistance + startEnableY
            } else {
                //通用Y轴中心
                (startEnableY + endEnableY) / 2
            }
        }
    }
}
