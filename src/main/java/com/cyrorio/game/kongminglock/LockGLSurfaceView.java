/*
 * Turns touch gestures into GameRenderer state. A press resets the renderer's selection, drag and
 * snap fields, then picks a piece with a ray cast from the touch point. A move sends scaled drag
 * deltas and, for a held piece, a snap direction taken from the gesture's angle. A release
 * restores the piece's state and clears the snap indices. setup must run before the first touch,
 * because a press uses the renderer without a null check.
 */
package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.media.sound.util.SoundPlayer;

/**
 * 游戏视图，处理用户触控事件
 *
 */
public class LockGLSurfaceView extends GLSurfaceView {

    private GameRenderer renderer;
    private float lastX;
    private float lastY;
    
    /**
     * Anchor for snap distance and angle. It is set on press, moved after each hard snap, and
     * reset on release. lastX/lastY instead hold the previous event for per-event deltas.
     */
    private float startX;
    private float startY;
    
    private float density ;
    /**
     * 240 is the reference dpi at which the scale factor dpi/240f equals 1.
     */
    private int dpi = 240;
    
    private Context context;
    
    /**
     * Played on a hard snap while lastSnapIndex is still -1. When null, snaps are silent.
     */
    public SoundPlayer soundPlayer = null;
    
    public LockGLSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
	}

	public LockGLSurfaceView(final Context context) {
		super(context);
        this.context = context;
	}

	public final void setSoundPlayer(final SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}
	
	/**
	 * Density and dpi come from the display metrics. setRenderer can be called only once per
	 * GLSurfaceView, so setup must not be repeated.
	 */
	public final void setup(final GameRenderer renderer, float density,int dpi) {
        this.renderer = renderer;
        this.density = density;
        this.dpi = dpi;
        super.setRenderer(renderer);
    }

    /*
     * Called when the user touches the screen.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event != null) {
            final float x = event.getX();
            final float y = event.getY();

            this.renderer.touchPixelX = (int)x;
            this.renderer.touchPixelY = (int)y;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	lastX = x;
            	startX = x;
                lastY = y;
                startY = y;
                // -1 means nothing is selected. pickPiece sets the selection from the ray built by
                // updateRay, so updateRay must come first.
                this.renderer.selectedPiece = -1;
            	this.renderer.lastSnapIndex = -1;
            	this.renderer.pendingSnapIndex = -1;
                this.renderer.highlightSelected = true;
                this.renderer.dragTargetX = 0;
                this.renderer.dragTargetY = 0;
                this.renderer.rotationX = 0;
                this.renderer.rotationY = 0;
                
                this.renderer.targetX = 0;
                this.renderer.targetY = 0;
                this.renderer.targetZ = 0;
                
                this.renderer.originX = 0;
                this.renderer.originY = 0;
                this.renderer.originZ = 0;
                
            	this.renderer.updateRay(x,y);
            	// Values above 0 are pieces whose state sits at pieceState[selectedPiece-1]. The
            	// state is 0 while the piece is held, and the release branch sets it back to 1.
            	if(this.renderer.pickPiece() && this.renderer.selectedPiece > 0){
            		this.renderer.computeAxes();
                    this.renderer.pieceState[this.renderer.selectedPiece-1]=0;
            	}
            } else if (event.getAction() == MotionEvent.ACTION_MOVE){
            	if(this.renderer!=null && this.renderer.selectedPiece >=0){
	            	// Converts pixels to scaled drag units. For example, a 72 px move at 480 dpi
	            	// and density 3.0 gives 72 / 2 / 3 / 1.2 = 10.
	            	float deltaX = ((x - lastX) / (dpi/240f))/density/1.2f;
	            	float deltaY = ((y - lastY)/(dpi/240f))/density/1.2f;
	            	this.renderer.dragX = deltaX;
	            	this.renderer.dragY = deltaY;
	            	// Selection 0 accumulates drag over the whole gesture instead of moving a
	            	// piece.
	            	if(this.renderer.selectedPiece == 0){
	            		this.renderer.dragTargetX += deltaX;
	            		this.renderer.dragTargetY += deltaY;
	            	}
	            	
	            	if(this.renderer.selectedPiece > 0){
	            		// a long drag snaps the piece and restarts measuring; a short one only previews
	            		if(this.renderer.lastSnapIndex != -1 ||
	            				Math.sqrt((x - startX)*(x - startX) + (y - startY)*(y - startY)) >= 48f*dpi/240f){
	            			if(this.renderer.lastSnapIndex == -1 && soundPlayer != null){
	            				soundPlayer.play();
	            			}
	            			// The y displacement is negated because screen y grows downward.
	            			float angle = GameRenderer.computeAngle((x - startX)/density/2f, -(y - startY)/density/2f);
		            		this.renderer.snapToAxis(angle,true);
		            		// Moving the anchor means the next hard snap measures from this point,
		            		// not from the press.
		            		startY = y;
		            		startX = x;
	            		}else if(this.renderer.lastSnapIndex !=-1 ||
	            				Math.sqrt((x - startX)*(x - startX) + (y - startY)*(y - startY)) >= 16f*dpi/240f){
	            			float angle = GameRenderer.computeAngle((x - startX)/density/2f, -(y - startY)/density/2f);
	                		this.renderer.snapToAxis(angle,false);
	            		}
	            	}
            	}
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            	startY = y;
            	startX = x;
            	if(this.renderer.selectedPiece > 0)
            		this.renderer.pieceState[this.renderer.selectedPiece-1]=1;
            	this.renderer.highlightSelected = false;
            	this.renderer.lastSnapIndex = -1;
            	this.renderer.pendingSnapIndex = -1;
            }
            // Runs for every action, so each move delta is relative to the previous event.
            lastX = x;
            lastY = y;
            return true;
        } else {
            // A null event is handed to the superclass unchanged.
            return super.onTouchEvent(event);
        }
    }
}
