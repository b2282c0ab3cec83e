package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.Matrix;

import com.math.geometry.core.Matrix4;
import com.math.geometry.core.Vector3;
import com.opengl.common.util.ShaderHelper;
import com.opengl.common.util.TextureHelper;
import com.cyrorio.studio.shapes.BodyModel;
import com.cyrorio.studio.shapes.BodyShapePreset;
import com.cyrorio.studio.shapes.BoardLayout23;
import com.cyrorio.studio.shapes.ClimbMotion;
import com.cyrorio.studio.shapes.JumpMotion;
import com.cyrorio.studio.shapes.LargeShapeSet;
import com.cyrorio.studio.shapes.LevelData;
import com.cyrorio.studio.shapes.MotionSet;
import com.cyrorio.studio.shapes.PartGroup;
import com.cyrorio.studio.shapes.PatchSurface;
import com.cyrorio.studio.shapes.Part;
import com.cyrorio.studio.shapes.PoseSequences;
import com.cyrorio.studio.shapes.PoseSet;
import com.cyrorio.studio.shapes.PolylineSet;
import com.cyrorio.studio.shapes.ShapeLibrary;
import com.cyrorio.studio.shapes.ShapeSet;
import com.cyrorio.studio.shapes.ShapeSetOne;
import com.cyrorio.studio.shapes.ShapeSetOne2;
import com.cyrorio.studio.shapes.ShapeSetOne3;
import com.cyrorio.studio.shapes.ShapeSetTwo;
import com.cyrorio.studio.shapes.ShapeSetTwo2;
import com.cyrorio.studio.shapes.ShapeSetTwo3;
import com.cyrorio.studio.shapes.SmallShapeSet;
import com.cyrorio.studio.shapes.StageOneLayout;
import com.cyrorio.studio.shapes.StageTwoLayout;
import com.cyrorio.studio.shapes.StripBuilder;
import com.cyrorio.studio.shapes.SwingAnimation;
import com.cyrorio.studio.shapes.Triangle;
import com.cyrorio.studio.shapes.Vertex;
import com.cyrorio.studio.shapes.WaveAnimation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 孔明锁游戏渲染器
 * 负责OpenGL ES渲染和游戏逻辑
 */
public final class GameRenderer implements GLSurfaceView.Renderer {
	// ==================== 常量定义 ====================
	private final int componentsA = 4;  // 分量数
	/**
	 * Floats per vertex position; with three vertices per triangle, loadBoard steps nine floats
	 * per triangle through vertexData and normalData.
	 */
	private final int positionComponents = 3;  // 顶点分量数
	private final int vectorComponents = 3;  // 向量分量数
	/**
	 * Floats per texture coordinate, giving six floats per triangle in texCoordData.
	 */
	private final int uvComponents = 2;  // UV分量数
	/**
	 * Homogeneous origin with w = 1; multiplying it by lightMatrix yields just that matrix's
	 * translation, which is the light position.
	 */
	private final float[] originVec = { 0, 0, 0, 1 };  // 原点向量
	/**
	 * Recomputed every frame in onDrawFrame; lightEyeVec is lightWorldVec taken through
	 * viewMatrix, so it can be compared with the eye-space v_Position in the scene fragment
	 * shader.
	 */
	private final float[] lightWorldVec = new float[4];  // 世界空间光源向量
	private final float[] lightEyeVec = new float[4];    // 相机空间光源向量

	// ==================== 游戏状态 ====================
	public volatile float dragX = 0;  // 拖拽X分量
	/**
	 * With dragX, forms the drag vector whose length snapToAxis uses as the move distance, capped
	 * at 1 + 0.09 * moveAccuracy.
	 */
	public volatile float dragY = 0;  // 拖拽Y分量
	/**
	 * Goal of the eased drive: snapToAxis adds the move distance to one component, and moveChain
	 * may pull it back to stop a blocked move.
	 */
	public volatile float targetX = 0;  // 目标X位置
	public volatile float targetY = 0;  // 目标Y位置
	public volatile float targetZ = 0;  // 目标Z位置
	/**
	 * Current driven position; onDrawFrame closes one sixth of the gap to the target each frame,
	 * and loadBoard resets it and the target to zero.
	 */
	public volatile float originX = 0;  // 当前X位置
	public volatile float originY = 0;  // 当前Y位置
	public volatile float originZ = 0;  // 当前Z位置
	/**
	 * Rotation goals read by onDrawFrame: rotationY is eased toward -dragTargetX and rotationX
	 * toward -dragTargetY, so the two are crossed and negated.
	 */
	public volatile float dragTargetX;  // 拖拽目标X
	public volatile float dragTargetY;  // 拖拽目标Y
	/**
	 * Sum of the rotation steps already passed to updateCamera; onDrawFrame moves it one sixth of
	 * the way to its goal each frame.
	 */
	public volatile float rotationX;    // 已应用的旋转量X
	public volatile float rotationY;    // 已应用的旋转量Y
	public volatile int touchPixelX;    // 触摸像素X
	public volatile int touchPixelY;    // 触摸像素Y
	/**
	 * Locked direction from 0 to 5, or -1 for none: index / 2 picks the axis (0 x, 1 y, 2 z) and
	 * an odd index means the negative direction. Once set, snapToAxis only considers the same axis
	 * and the arrow overlay is hidden.
	 */
	public int lastSnapIndex = -1;      // 上次吸附的轴索引
	/**
	 * Direction last found by snapToAxis without moving; onDrawFrame redraws that axis's arrows in
	 * red.
	 */
	public int pendingSnapIndex = -1;   // 待吸附的轴索引
	/**
	 * Axis number skipped by snapToAxis; computeAxes sets it to -1 so no axis is skipped, and
	 * until then the initial 0 rules out the x axis.
	 */
	public int excludedAxis = 0;        // 排除的轴
	/**
	 * Row index into pieceColors and materialColors, equal to the index last given to loadBoard.
	 */
	public int boardType = 0;           // 棋盘类型

	// ==================== 配色相关 ====================
	// 各关卡的棋子颜色配置
	int[][][] pieceColors = {
			{ { 44,136,167 }, { 231,138,0 }, {208,208,208} },
			{ { 215,161,141 }, { 103,87,98 }, {208,208,208} },
			{ { 231,174,31 }, {208,208,208}, { 175,194,48 }, { 201,225,76 }, { 247,231,178 }},
			{ { 220,121,43 }, { 151,198,195 }, {208,208,208} },
			{ { 141,165,129 }, { 207,100,31 }, { 235,154,149 }, { 180,175,52 }, { 200,199,137 }, { 42,127,42}, },
			{ { 201,194,148 }, { 214,58,76 }, { 133,185,163 } },
			{ { 228,118,110 }, { 122,147,122 }, { 203,165,134 }, { 252,118,7 }, { 207,66,84 }, {103,112,117}, },
			{ { 208,200,150 }, { 82,57,77 }, { 178,190,157 }, { 149,113,141 }, { 148,178,164 }, {56,86,104}, {107,109,112}, },
			{ { 1,90,105 }, { 230,206,62 }, { 193,190,129 }, { 205,205,205 }, { 175,147,71 }, { 223,163,36}},
			{ { 165,51,59 }, { 115,24,90 }, { 228,147,63 }, { 77,38,99} },
			{ { 169,18,71 }, { 123,138,13 }, { 220,180,0 }, {208,113,1}, },
			{ { 228,170,57 }, { 211,215,115 }, { 197,127,146 }, { 153,55,81 }, { 160,183,78 }, { 214,104,99 }, {205,205,205}, },
			{ { 108,108,108 }, { 95,188,234 }, { 203,144,144 }, { 187,93,93 }, { 205,205,205 }},
			{ { 208,200,150 }, { 82,57,77 }, { 178,190,157 }, { 149,113,141 }, { 148,178,164 }, {56,86,104}, {107,109,112}, },
			{ { 228,170,57 }, { 211,215,115 }, { 197,127,146 }, { 153,55,81 }, { 160,183,78 }, { 214,104,99 }, {205,205,205}, },
			{ { 184,185,110 }, { 94,119,126 }, { 105,93,147 }, { 193,192,188 }, { 136,137,75 }, { 120,134,134} },
			{ { 165,183,80 }, { 208,113,1 }, { 169,18,71 }, { 221,180,0 }, { 241,176,108 }, { 123,138,13} },
			{ { 241,176,108 }, { 140,200,154 }, { 75,108,114 } },
			{ { 49,142,109 }, { 165,183,80 }, { 200,224,153 }, { 107,155,87 }, { 167,163,65 }, { 164,179,158 } },
			{ { 109,160,20 }, { 193,150,129 }, { 240,168,79 }, { 186,207,148 }, { 143,176,84 }, { 205,205,205}, },
			{ { 119,164,158 }, { 216,191,132 }, { 223,37,0}},
			{ { 160,182,77 }, { 75,108,114 }, { 228,169,57 }, { 211,214,115 }, { 152,55,81 }, { 213,103,99} },
			{ { 141,165,129 }, { 207,100,31 }, { 235,154,149 }, { 180,175,52 }, { 200,199,137 }, { 42,127,42}, { 205,205,205}, },
			{ { 231,174,31 }, { 207,100,31 }, { 141,165,129 }, { 201,225,76 }, { 247,231,178 }, { 214,104,99}, { 205,205,205}, },
			{ { 208,200,150 }, { 82,57,77 }, { 178,190,157 }, { 149,113,141 }, { 148,178,164 }, {56,86,104}, {107,109,112}, }
	};

	// 材质5下各关卡使用的统一颜色
	int[][][] materialColors = {
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60} },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  },
			{ { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}, { 255,181,101}, { 175,125,63}, { 140,95,60}  }

	};

	// 材质纹理资源ID数组
	private final int[] tileTextureIds = { 
			R.drawable.bg1,
			R.drawable.bg2, 
			R.drawable.bg3, 
			R.drawable.bg4, 
			R.drawable.bg5, 
			R.drawable.bg6 
			};

	// ==================== 惯性相关 ====================
	public boolean inertiaActive = false;  // 惯性是否激活
	/**
	 * Distance already covered in the current recentring; reset to zero at the end of every frame
	 * without a drive, so each step is one sixth of the freshly computed offset.
	 */
	public Vertex inertiaPos = new Vertex(0, 0, 0);  // 惯性位置
	/**
	 * Offset written by board.computeCenterOffset at the end of each idle frame; a length of 0.3
	 * or more starts the recentring.
	 */
	public Vertex inertiaTarget = new Vertex(0, 0, 0);  // 惯性目标位置
	/**
	 * Per-frame step handed to board.translate, reused so no vector is allocated each frame.
	 */
	public Vertex inertiaStep = new Vertex(0, 0, 0);  // 惯性步进

	// ==================== 设置选项 ====================
	boolean musicEnabled = true;  // 音乐开关
	boolean effectEnabled = true;  // 音效开关
	/**
	 * When true, moveChain pushes pieces that the moving piece hits; when false, a hit stops the
	 * move. The constructor always overwrites this with the stored preference, whose default is
	 * false.
	 */
	boolean moveEnabled = true;  // 连带推动开关
	/**
	 * A 0 to 100 scale read by the constructor to size the arrow overlay (0.2 to 0.5 units long)
	 * and by onDrawFrame, which hides the arrows below 20.
	 */
	int touchAccuracy = 50;  // 触摸精度
	/**
	 * Caps the drag distance in snapToAxis at 1 + 0.09 * moveAccuracy, for example 5.5 at the
	 * default 50.
	 */
	int moveAccuracy = 50;  // 移动精度
	/**
	 * Index into the six-entry tileTextureIds used in onSurfaceCreated, so it must stay in 0 to 5;
	 * the value 5 also switches piece colours to materialColors.
	 */
	int materialIndex = 0;  // 材质索引

	// ==================== 相机相关 ====================
	public float cameraDistance = 8.0f;  // 相机距离
	/**
	 * Eye position on a sphere of radius cameraDistance around the origin; updateCamera rescales
	 * it after every rotation.
	 */
	public Vector3 cameraEye = new Vector3(0, 0, cameraDistance);  // 相机位置
	public Vector3 cameraCenter = new Vector3(0, 0, 0);  // 相机中心点
	/**
	 * Kept unit length and perpendicular to cameraEye by updateCamera.
	 */
	public Vector3 cameraUp = new Vector3(0, 1, 0);  // 相机上向量
	/**
	 * up × eye scaled to cameraDistance; only read when placing the light in onDrawFrame.
	 */
	public Vector3 cameraSide = new Vector3(1, 0, 0);  // 相机侧向量

	// ==================== 选择状态 ====================
	int selectedPiece = -2;  // 选中的棋子（从1开始）
	/**
	 * While true, the selected piece is lightened, the axis arrows may be drawn and the recentring
	 * pauses. selectedPiece above is 1-based: 0 after a pick that hit nothing, -2 before any pick.
	 */
	public boolean highlightSelected = false;  // 是否高亮选中

	// ==================== 棋子管理 ====================
	int pieceCount = 0;  // 棋子总数
	/**
	 * Pieces still alive; removeFreePieces decrements it, and moveChain refuses a move once every
	 * active piece would be pushed together.
	 */
	int activePieceCount = 0;  // 活跃棋子数
	/**
	 * Holds triangle counts, not vertex counts: onDrawFrame draws vertexCounts[i] * 3 vertices.
	 */
	int[] vertexCounts = new int[16];  // 每个棋子的三角形数
	Part[] parts = new Part[16];  // 棋子数组
	/**
	 * 1 after loadBoard, 0 once removeFreePieces disables the piece; drawing, picking and
	 * collision skip pieces at 0.
	 */
	int[] pieceAlive = new int[16];  // 棋子存活状态
	/**
	 * onDrawFrame turns 1 into 2 when the drive settles, and removeFreePieces turns 2 back into 0
	 * before testing which pieces have come loose.
	 */
	public int[] pieceState = new int[16];  // 棋子状态（0:静止, 1:移动中, 2:移动结束待检查）

	// ==================== 渲染缓冲区 ====================
	float[] vertexData = new float[3 * 3 * 160];  // 顶点数据
	/**
	 * Scratch shared by all pieces during loadBoard, sized for 160 triangles per piece; the whole
	 * array is copied into each piece's buffer, and data past the piece's own triangles is left
	 * from earlier pieces but never drawn.
	 */
	float[] normalData = new float[3 * 3 * 160];   // 法线数据
	float[] texCoordData = new float[3 * 2 * 160]; // 纹理坐标数据

	// 静态缓冲区
	private static final FloatBuffer[] vertexBuffers = new FloatBuffer[16];
	/**
	 * Static, so the slots outlive a renderer and are shared between instances; loadBoard
	 * allocates each slot once and overwrites it for later boards. At most 16 pieces fit.
	 */
	private static final FloatBuffer[] normalBuffers = new FloatBuffer[16];
	private static final FloatBuffer[] texCoordBuffers = new FloatBuffer[16];

	// ==================== OpenGL 专用变量 ====================
	private int sceneProgram;     // 场景着色器程序
	private int texturedProgram;  // 纹理着色器程序
	private int flatProgram;      // 纯色着色器程序
	private int tileTexture;      // 材质纹理
	private int uiTexture;        // 背景纹理
	/**
	 * A nonzero value here was requested before the textures existed; onSurfaceCreated applies it
	 * once they are loaded.
	 */
	private int minFilter;        // 最小过滤模式
	private int magFilter;        // 最大过滤模式

	// 场景着色器代码
	final String sceneVertexShader =
	/* 顶点着色器 */
	"uniform mat4 u_MVPMatrix; \n" +
	"uniform mat4 u_MVMatrix; \n" +
	"uniform vec4 u_Color; \n" +
	"attribute vec4 a_Position; \n" +
	"attribute vec3 a_Normal; \n" +
	"attribute vec2 a_TexCoordinate; \n" +
	"varying vec3 v_Position; \n" +
	"varying vec3 v_Normal; \n" +
	"varying vec2 v_TexCoordinate; \n" +
	"varying vec4 v_Color; \n" +
	                               
	"void main() \n" + "{ \n" +
	"v_Color = u_Color; \n" +
	"v_Position = vec3(u_MVMatrix * a_Position); \n" +
	"v_TexCoordinate = a_TexCoordinate; \n" +
	/* 变换法线 */
	"v_Normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0)); \n" +                                                
	"gl_Position = u_MVPMatrix * a_Position; \n" + "} \n";

	/**
	 * Lambert diffuse toward the eye-space light, scaled by 1 / (1 + 0.1 * distance), plus 0.5
	 * ambient, then multiplied by texture and colour. For a surface facing a light 10 units away,
	 * diffuse = 1 / 2 + 0.5 = 1.0. v_Normal is not renormalised, so the length of the normal
	 * scales the diffuse term.
	 */
	final String sceneFragmentShader = 
	/* 片段着色器
	 * 场景着色
	 */
	"precision mediump float; \n" +
	"uniform vec3 u_LightPos; \n" +
	"uniform sampler2D u_Texture; \n" +
	"varying vec3 v_Position; \n" +
	"varying vec3 v_Normal; \n" +
	"varying vec2 v_TexCoordinate; \n" +
	"varying vec4 v_Color; \n" +
	                               
	"void main() \n" + "{ \n" +
	"float distance = length(u_LightPos - v_Position); \n" +
	"vec3 lightVector = normalize(u_LightPos - v_Position); \n" +
	"float diffuse = max(dot(v_Normal, lightVector), 0.0); \n" +
	"diffuse = diffuse * (1.0 / (1.0 + (0.1 * distance))); \n" +
	"diffuse = diffuse + 0.5; \n" +
	"gl_FragColor = (diffuse*texture2D(u_Texture, v_TexCoordinate)*v_Color); \n" +
	"}  \n";
	/**
	 * Only u_MVPMatrix affects the output; the texture colour is passed through unlit for the
	 * background.
	 */
	final String texVertexShader = 
	/* 顶点着色器 */
	"uniform mat4 u_MVPMatrix; \n" +
	"uniform mat4 u_MVMatrix; \n" +
	"attribute vec4 a_Position; \n" +
	"attribute vec2 a_TexCoordinate; \n" +
	"varying vec2 v_TexCoordinate; \n" +
	                               
	"void main() \n" + "{ \n" +
	"v_TexCoordinate = a_TexCoordinate; \n" +
	"gl_Position = u_MVPMatrix * a_Position; \n" + "} \n";
	final String texFragmentShader = 
	/* 
	 * 片段着色器
	 * 纹理着色
	 */
	"precision mediump float; \n" +
	"uniform sampler2D u_Texture; \n" +
	"varying vec2 v_TexCoordinate; \n" +
	                               
	"void main() \n" + "{ \n" +
	"gl_FragColor = (texture2D(u_Texture, v_TexCoordinate)); \n" + "} \n";
	/**
	 * Flat-colour pair used for the arrow overlays.
	 */
	final String flatVertexShader = 
	/* 顶点着色器
	 * 处理顶点信息
	 */
	"uniform mat4 u_MVPMatrix;      \n" +     // 总变换矩阵
	"attribute vec4 a_Position;     \n" +     // 顶点位置数据
	"uniform vec4 u_Color;          \n" +     // 统一颜色
	"varying vec4 v_Color;          \n" +     // 在片段着色器接收
	"void main()                    \n" + 
	"{                              \n" +
	"   v_Color = u_Color;          \n" +
	"   gl_Position = u_MVPMatrix   \n" +
	"               * a_Position;   \n" +
	"}                              \n";
	final String flatFragmentShader =
	/* 片段着色器
	 * 纯色着色
	 */
	"precision mediump float;       \n" + // 设置中等精确度
	"varying vec4 v_Color;          \n" + // 从顶点着色器传来的颜色
	"void main()                    \n" + 
	"{                              \n" +
	"   gl_FragColor = v_Color;     \n" +
	"}                              \n";

	// 附加变量
	private float[] modelMatrix = new float[16];
	/**
	 * Set by updateCamera and onSurfaceCreated; computeAxes and updateRay also use it to map
	 * between world and screen.
	 */
	private float[] viewMatrix = new float[16];
	/**
	 * Perspective matrix built by hand in onSurfaceChanged.
	 */
	private float[] projectionMatrix = new float[16];
	/**
	 * Orthographic matrix spanning -aspect..aspect by -1..1, used for the background, the arrows
	 * and the touch point in updateRay.
	 */
	private float[] orthoMatrix = new float[16];
	private float[] mvpMatrix = new float[16];
	private final float[] identityMatrix = new float[16];
	/**
	 * Receives projection × model-view so the product is not written into one of its own inputs,
	 * then is copied back into mvpMatrix.
	 */
	private float[] tempMatrix = new float[16];
	private float[] lightMatrix = new float[16];
	private final Context context;
	/**
	 * Background quad drawn by the textured program at the start of each frame.
	 */
	private final FloatBuffer quadVertices;
	private final FloatBuffer quadNormals;
	private final FloatBuffer quadTexCoords;
	/**
	 * [0] is the arrow pointing along +y from the touch point and [1] the one pointing along -y;
	 * onDrawFrame rotates both onto an axis.
	 */
	private final FloatBuffer[] overlayBuffers = new FloatBuffer[2];
	/**
	 * Zero until onSurfaceChanged runs; computeAxes and updateRay build their viewport from them.
	 */
	int screenWidth, screenHeight;
	private int sceneMvUniform;
	private int sceneLightUniform;
	private int sceneTextureUniform;
	private int scenePositionAttrib;
	private int sceneNormalAttrib;
	private int sceneTexCoordAttrib;
	private int texMvUniform;
	private int texSamplerUniform;
	private int texPositionAttrib;
	private int texCoordAttrib;
	private int flatPositionAttrib;
	private int flatMvpUniform;
	private int flatColorUniform;
	private int sceneColorUniform;
	private int sceneMvpUniform;
	/**
	 * Set only on frames where the drive advanced; while false at frame end, onDrawFrame
	 * recomputes the recentring.
	 */
	public boolean moving;      // 棋子是否正在移动
	/**
	 * True on frames where the camera rotated or the recentring moved the board.
	 */
	public boolean cameraChanged;
	private int texMvpUniform;
	/**
	 * Pieces enqueued during the current drive step, counting the selected piece; compared with
	 * activePieceCount in moveChain.
	 */
	int movedCount = 0;
	/**
	 * Set once any piece in the current drive step hits another.
	 */
	boolean collided = false;
	/**
	 * Breadth-first queue of pieces pushed by the current step; each piece enters at most once, so
	 * 20 slots cover the 16 possible pieces.
	 */
	int[] moveQueue = new int[20];
	/**
	 * true means the piece has not been enqueued yet; onDrawFrame resets all to true and clears
	 * the selected piece's slot.
	 */
	boolean[] queued = new boolean[20];
	float zoom = 1.0f;
	/**
	 * Window coordinates of the origin and of the unit points on x, y and z; computeAxes turns
	 * rows 1 to 3 into offsets from row 0.
	 */
	float[][] screenPoints = new float[4][4];
	/**
	 * Per world axis: [0] its screen angle in degrees from 0 to 360, [1] its length in pixels for
	 * one world unit.
	 */
	float[][] axisInfo = new float[3][2];
	/**
	 * View with the eye at the origin looking down -z; used for the background, the arrows and the
	 * touch unprojection.
	 */
	float[] backgroundView = new float[16];
	/**
	 * Touch point in orthographic units, where the arrows are centred.
	 */
	float touchWorldX, touchWorldY;
	/**
	 * Arrow colours for the x, y and z axes, with red marking pendingSnapIndex.
	 */
	float[] greenColor = new float[] { 64 / 255f, 179 / 255f, 112 / 255f, 1 };
	float[] blueColor = new float[] { 68 / 255f, 131 / 255f, 164 / 255f, 1 };
	float[] purpleColor = new float[] { 101 / 255f, 19 / 255f, 141 / 255f, 1 };
	float[] redColor = new float[] { 1, 0, 0, 1 };
	float[] lookVecA = new float[3];
	float[] lookVecB = new float[3];
	/**
	 * Homogeneous points from gluUnProject on the near and far planes, divided by w in updateRay.
	 */
	float[] hitStart = new float[4];
	float[] hitEnd = new float[4];
	/**
	 * Pick ray rebuilt by updateRay and read by pickPiece.
	 */
	TouchPoints ray = new TouchPoints(this);

	Matrix4 tmpTransform = new Matrix4();
	/**
	 * Scratch edge and offset vectors for pickPiece's intersection test.
	 */
	Vector3 scratchA = new Vector3();
	Vector3 scratchB = new Vector3();
	Vector3 scratchC = new Vector3();
	/**
	 * Ticked at the end of every onDrawFrame with no null check, so setFrameListener must be
	 * called before the first frame.
	 */
	private Tickable frameListener;
	/**
	 * Part group of the current board, replaced by loadBoard and recentred through translate.
	 */
	PartGroup board;

	/**
	 * 渲染器构造函数
	 * @param context 应用上下文
	 * @param boardIndex 棋盘索引
	 * @param prefs 偏好设置
	 */
	public GameRenderer(Context context, int boardIndex, SharedPreferences prefs) {
		this.context = context;
		// Preferences are read first because touchAccuracy sizes the arrows below; loadBoard makes
		// no GL calls, so it can run before any surface exists.
		loadPreferences(prefs);
		loadBoard(boardIndex);

		// Two triangles covering -1..1 in x and y at z = 1, wound counter-clockwise so back-face
		// culling keeps them.
		quadVertices = ByteBuffer.allocateDirect(6 * positionComponents * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		float[] vertexData = { -1f, 1f, 1f, -1f, -1f, 1f, 1f, 1f, 1f, -1f, -1f, 1f, 1f, -1f, 1f, 1f, 1f, 1f };
		quadVertices.put(vertexData).position(0);

		quadNormals = ByteBuffer.allocateDirect(6 * vectorComponents * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		float[] normalData = { 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f };
		quadNormals.put(normalData).position(0);

		quadTexCoords = ByteBuffer.allocateDirect(6 * uvComponents * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Vertex (-1, 1) gets (0, 0) and (-1, -1) gets (0, 1), so v grows downward across the
		// quad.
		float[] texCoordData = { 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 1f, 1f, 1f, 0f };
		quadTexCoords.put(texCoordData).position(0);

		// 指示箭头的尺寸随触摸精度变化
		float overlaySize = 0.2f + 0.3f * (touchAccuracy / 100f);
		// At the default accuracy of 50: overlaySize 0.35, innerSize 0.035, outerSize 0.315,
		// arrowSize 0.0525.
		float innerSize = 0.1f * overlaySize;
		float outerSize = (1f - innerSize) * overlaySize;
		float arrowSize = overlaySize * 0.15f;
		// The first triangle is the head, with its tip at y = overlaySize and its base at y =
		// outerSize; the second joins the base to the origin as a tapering shaft. Both are
		// counter-clockwise, so culling keeps them.
		float[] arrowA = new float[] {
			0f, innerSize + outerSize, 0f,
			-0.5f * arrowSize, outerSize, 0f,
			0.5f * arrowSize, outerSize, 0f,
			-0.5f * arrowSize, outerSize, 0f,
			0f, 0f, 0f,
			0.5f * arrowSize, outerSize, 0f
		};
		// Mirror image pointing along -y, with the vertices reordered to stay counter-clockwise.
		float[] arrowB = new float[] {
			-0.5f * arrowSize, -outerSize, 0f,
			0f, -innerSize - outerSize, 0f,
			0.5f * arrowSize, -outerSize, 0f,
			-0.5f * arrowSize, -outerSize, 0f,
			arrowSize * 0.5f, -outerSize, 0f,
			0f, 0f, 0f
		};
		// Direct, native-order buffers, as glVertexAttribPointer requires for client-side arrays.
		overlayBuffers[0] = ByteBuffer.allocateDirect(arrowA.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		overlayBuffers[0].put(arrowA).position(0);
		overlayBuffers[1] = ByteBuffer.allocateDirect(arrowB.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		overlayBuffers[1].put(arrowB).position(0);
	}

	/**
	 * 将点的角度从向量转换到角度值
	 * 
	 * @param x X 分量
	 * @param y Y 分量
	 * @return 角度值
	 */
	public static float computeAngle(float x, float y) {
		// The angle of the absolute values lies in 0..90 and is then reflected into the quadrant
		// of (x, y), giving degrees counter-clockwise from +x. Examples: (-1, 1) gives 135, (-1,
		// -1) gives 225, (0, -1) gives 270 and (0, 0) gives 0.
		float angle = (float) (Math.atan2(Math.abs(y), Math.abs(x)) * 180 / Math.PI);
		if (x >= 0 && y >= 0) {
			angle += 0;
		} else if (x <= 0 && y >= 0) {
			angle = 180 - angle;
		} else if (x <= 0 && y <= 0) {
			angle += 180;
		} else if (x >= 0 && y <= 0) {
			angle = 360 - angle;
		}
		// Catches a tiny negative y with positive x, where 360 minus an angle of about 0 lands on
		// 360.
		if (angle >= 360) {
			angle -= 360;
		}
		return angle;
	}

	/**
	 * 处理拖动棋子队列中的连锁移动
	 * 
	 * @param startIndex 开始索引
	 * @param endIndex 结束索引
	 * @param dx X 方向移动距离
	 * @param dy Y 方向移动距离
	 * @param dz Z 方向移动距离
	 * @param allowChain 是否允许连锁
	 * @return 移动因子
	 */
	private float moveChain(int startIndex, int endIndex, float dx, float dy, float dz, boolean allowChain) {
		// Moves the pieces in moveQueue[startIndex, endIndex) by (dx, dy, dz) unless something
		// prevents it, and returns the factor applied: 1 for moved, 0 for held. Pieces struck by
		// this wave form the next wave at the end of the queue; with chaining the waves recurse,
		// and a wave moves only if every later wave did.
		int collisionCount = 0;
		for (int i = startIndex; i < endIndex; i++) {
			int currentPiece = moveQueue[i];
			float savedX = parts[currentPiece].getOffsetX();
			float savedY = parts[currentPiece].getOffsetY();
			float savedZ = parts[currentPiece].getOffsetZ();
			// Trial shift, so collidesWith sees the piece where it would be.
			parts[currentPiece].setOffset(savedX + dx, savedY + dy, savedZ + dz);
			for (int other = 0; other < pieceCount; other++) {
				// Only alive pieces not yet queued can join, so no piece enters twice and the
				// selected piece is never tested against itself; new entries land after endIndex
				// to form the next wave.
				if (pieceAlive[other] > 0 && queued[other] && parts[currentPiece].collidesWith(parts[other])) {
					moveQueue[endIndex + collisionCount] = other;
					queued[other] = false;
					collisionCount++;
					movedCount++;
				}
			}
			// Restores the position so the later pieces of this wave are tested against the
			// unshifted layout.
			parts[currentPiece].setOffset(savedX, savedY, savedZ);
		}
		float moveFactor;
		if (collisionCount != 0) {
			collided = true;
			if (allowChain) {
				// The next wave's factor is reused for this wave, so a block anywhere down the
				// chain holds every piece in it.
				moveFactor = moveChain(endIndex, endIndex + collisionCount, dx, dy, dz, allowChain);
			} else if (collided) {
				// Without chaining, a hit stops the drive: the target becomes origin plus one
				// step, so the next frame's delta is that step / 300, under the 0.005 threshold
				// for any gap below 450, and the move ends.
				targetX = originX + dx;
				targetY = originY + dy;
				targetZ = originZ + dz;
				moveFactor = 0;
			} else {
				moveFactor = 0;
			}
		} else if (movedCount != activePieceCount) {
			moveFactor = 1;
		} else {
			// Every active piece would be pushed together, so the move is refused; after a
			// collision the drive is also stopped as above.
			if (collided) {
				targetX = originX + dx;
				targetY = originY + dy;
				targetZ = originZ + dz;
			}
			moveFactor = 0;
		}
		// Applies the agreed factor to this wave's pieces only; earlier waves apply it as the
		// recursion unwinds.
		while (startIndex < endIndex) {
			int currentPiece = moveQueue[startIndex];
			float savedX = parts[currentPiece].getOffsetX();
			float savedY = parts[currentPiece].getOffsetY();
			float savedZ = parts[currentPiece].getOffsetZ();
			parts[currentPiece].setOffset(savedX + dx * moveFactor, savedY + dy * moveFactor, savedZ + dz * moveFactor);
			startIndex++;
		}
		return moveFactor;
	}

	/**
	 * Draws one six-vertex arrow buffer in a flat colour. The caller must have flatProgram in use
	 * and modelMatrix and backgroundView set; the MVP is ortho × backgroundView × modelMatrix.
	 */
	private void drawOverlay(FloatBuffer vertexBuffer, float[] color) {
		vertexBuffer.position(0);
		GLES20.glVertexAttribPointer(flatPositionAttrib, vectorComponents, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(flatPositionAttrib);
		Matrix.multiplyMM(mvpMatrix, 0, backgroundView, 0, modelMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, orthoMatrix, 0, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(flatMvpUniform, 1, false, mvpMatrix, 0);
		GLES20.glUniform4f(flatColorUniform, color[0], color[1], color[2], color[3]);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
	}

	/**
	 * 更新相机参数
	 * @param deltaX 绕相机侧轴的旋转量
	 * @param deltaY 另一方向的旋转量（相机倒置时取反）
	 */
	private void updateCamera(float deltaX, float deltaY) {
		// Turns the eye and up vectors by deltaY through Vector3.rotated, then pitches both by
		// deltaX around the side axis they define, puts the eye back on the sphere of radius
		// cameraDistance, and rebuilds an orthonormal up and side before writing viewMatrix.
		Vector3 eyeDirection = new Vector3(cameraEye);
		Vector3 upDirection = new Vector3(cameraUp);
		// The sign flips when the camera is upside down (up.y not above 0), so the same drag turns
		// the view the same way on screen.
		float turnAngle = (cameraUp.y > 0.0 ? 1 : -1) * deltaY;
		eyeDirection.normalize();
		Vector3 turnedEye = eyeDirection.rotated(turnAngle);
		upDirection.normalize();
		Vector3 turnedUp = upDirection.rotated(turnAngle);
		// 由上向量和视线求出侧轴
		Vector3 sideAxis = turnedUp.cross(turnedEye);
		// up × eye is perpendicular to both, so rotating about it tilts the eye toward or away
		// from up.
		sideAxis.normalize();
		Vector3 newEye = turnedEye.rotatedAround(deltaX, sideAxis);
		// 更新相机位置向量eye
		cameraEye.copyFrom(newEye);
		// Normalising and then scaling keeps the eye exactly cameraDistance from the origin
		// despite rounding in the rotations.
		cameraEye.normalize();
		cameraEye.scale(cameraDistance);
		// 由旋转后的上向量重新正交化
		Vector3 side = turnedUp.rotatedAround(deltaX, sideAxis).cross(cameraEye);
		// Rebuilds up from the rotated up and the new eye: side = up' × eye, then up = eye × side,
		// which is perpendicular to the eye even if the rotations drifted.
		Vector3 newUp = cameraEye.cross(side);
		newUp.normalize();
		cameraUp.copyFrom(newUp);
		cameraUp.normalize();
		cameraSide = cameraUp.cross(cameraEye);
		// 正规化
		cameraSide.normalize();
		// cameraSide is scaled to cameraDistance so onDrawFrame can average it with the eye and
		// the up point for the light; the view below always looks at the origin.
		cameraSide.scale(cameraDistance);
		// 设置相机位置
		Matrix.setLookAtM(viewMatrix, 0,                        // 结果矩阵
				cameraEye.x, cameraEye.y, cameraEye.z,          // 眼睛的位置
				0f, 0f, 0f,                                     // 观察目标
				cameraUp.x, cameraUp.y, cameraUp.z);            // 期望的正上方
	}

	/**
	 * 根据传入的角度找到最接近的轴方向。applyMove 为 true 时按该方向设置移动目标，否则只记录为待显示的方向
	 * 
	 * @param angle 角度
	 * @param applyMove 是否应用移动
	 * @return 最接近的轴索引
	 */
	public final int snapToAxis(float angle, boolean applyMove) {
		// Directions 0 to 5 stand for +x, -x, +y, -y, +z and -z. Each eligible direction's screen
		// angle is compared with the drag angle in three passes, so that differences across the
		// 0/360 seam are also found.
		int bestAxisIndex = 0;
		// 720 exceeds any difference, so the first eligible direction always wins the first
		// comparison; if none is eligible, the result stays 0.
		float bestDifference = 720;
		for (int i = 0; i < 6; i++) {
			// Eligible when its axis is not excluded and, once a direction is locked, it belongs
			// to the locked axis, so only reversing along that axis is possible.
			if (excludedAxis != i / 2 && (lastSnapIndex == -1 || i / 2 == lastSnapIndex / 2)) {
				// Odd indices add 180 to point the opposite way, wrapped back below 360.
				float axisAngle = axisInfo[i / 2][0] + ((i & 1) == 1 ? 1 : 0) * 180;
				if (axisAngle >= 360) {
					axisAngle -= 360;
				}
				float difference = Math.abs(angle - axisAngle);
				if (bestDifference > difference) {
					bestDifference = difference;
					bestAxisIndex = i;
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			if (excludedAxis != i / 2 && (lastSnapIndex == -1 || i / 2 == lastSnapIndex / 2)) {
				float axisAngle = axisInfo[i / 2][0] + ((i & 1) == 1 ? 1 : 0) * 180;
				if (axisAngle >= 360) {
					axisAngle -= 360;
				}
				// Seam case: a drag angle of 10 against an axis angle of 350 gives |10 - 350 +
				// 360| = 20 instead of 340.
				float difference = Math.abs(angle - axisAngle + 360);
				if (bestDifference > difference) {
					bestDifference = difference;
					bestAxisIndex = i;
				}
			}
		}
		for (int i = 0; i < 6; i++) {
			if (excludedAxis != i / 2 && (lastSnapIndex == -1 || i / 2 == lastSnapIndex / 2)) {
				float axisAngle = axisInfo[i / 2][0] + ((i & 1) == 1 ? 1 : 0) * 180;
				if (axisAngle >= 360) {
					axisAngle -= 360;
				}
				// Opposite seam: a drag angle of 350 against an axis angle of 10 gives |350 - 10 -
				// 360| = 20. Ties keep the earlier choice because the test is strict.
				float difference = Math.abs(angle - axisAngle - 360);
				if (bestDifference > difference) {
					bestDifference = difference;
					bestAxisIndex = i;
				}
			}
		}
		if (applyMove) {
			// The move distance is the drag length, capped at 1 + moveAccuracy * 0.09; with
			// moveAccuracy 50, a drag of 8 becomes 5.5.
			float moveDistance = (float) Math.sqrt(dragX * dragX + dragY * dragY);
			if (moveDistance >= 1.0f + moveAccuracy * 9 / 100.0f) {
				moveDistance = 1.0f + moveAccuracy * 9 / 100.0f;
			}
			// Even indices add the distance to the axis's target and odd indices subtract it;
			// onDrawFrame then eases toward it.
			switch (bestAxisIndex / 2) {
				case 0:
					if ((bestAxisIndex & 1) == 0) {
						targetX = moveDistance + targetX;
					} else {
						targetX = -moveDistance + targetX;
					}
					break;
				case 1:
					if ((bestAxisIndex & 1) == 0) {
						targetY = moveDistance + targetY;
					} else {
						targetY = -moveDistance + targetY;
					}
					break;
				case 2:
					if ((bestAxisIndex & 1) == 0) {
						targetZ = moveDistance + targetZ;
					} else {
						targetZ = -moveDistance + targetZ;
					}
					break;
				default:
					break;
			}
			// Locks the axis for later calls until lastSnapIndex is reset to -1.
			lastSnapIndex = bestAxisIndex;
		} else {
			// Preview only: nothing moves, and onDrawFrame highlights this axis.
			pendingSnapIndex = bestAxisIndex;
		}

		return bestAxisIndex;
	}

	/**
	 * 计算三个坐标轴在屏幕上的角度和长度
	 */
	public final void computeAxes() {
		// Projects the origin and one unit along each world axis, with viewMatrix as the
		// model-view. Window y grows upward here, as gluProject reports it.
		int[] viewport = { 0, 0, screenWidth, screenHeight };
		GLU.gluProject(0, 0, 0, viewMatrix, 0, projectionMatrix, 0, viewport, 0, screenPoints[0], 0);
		GLU.gluProject(1, 0, 0, viewMatrix, 0, projectionMatrix, 0, viewport, 0, screenPoints[1], 0);
		GLU.gluProject(0, 1, 0, viewMatrix, 0, projectionMatrix, 0, viewport, 0, screenPoints[2], 0);
		GLU.gluProject(0, 0, 1, viewMatrix, 0, projectionMatrix, 0, viewport, 0, screenPoints[3], 0);
		// Offsets from the origin's projection give each axis's direction in pixels.
		screenPoints[1][0] -= screenPoints[0][0];
		screenPoints[1][1] -= screenPoints[0][1];
		screenPoints[2][0] -= screenPoints[0][0];
		screenPoints[2][1] -= screenPoints[0][1];
		screenPoints[3][0] -= screenPoints[0][0];
		screenPoints[3][1] -= screenPoints[0][1];
		// snapToAxis compares drag angles against these angles, and onDrawFrame uses them to
		// rotate the arrows.
		axisInfo[0][0] = computeAngle(screenPoints[1][0], screenPoints[1][1]);
		axisInfo[1][0] = computeAngle(screenPoints[2][0], screenPoints[2][1]);
		axisInfo[2][0] = computeAngle(screenPoints[3][0], screenPoints[3][1]);
		// Pixels covered by one world unit along each axis.
		axisInfo[0][1] = (float) Math.sqrt(screenPoints[1][0] * screenPoints[1][0] + screenPoints[1][1] * screenPoints[1][1]);
		axisInfo[1][1] = (float) Math.sqrt(screenPoints[2][0] * screenPoints[2][0] + screenPoints[2][1] * screenPoints[2][1]);
		axisInfo[2][1] = (float) Math.sqrt(screenPoints[3][0] * screenPoints[3][0] + screenPoints[3][1] * screenPoints[3][1]);
		// No axis is excluded after a fresh measurement.
		excludedAxis = -1;
	}

	/**
	 * 加载指定地图索引的地图块，并加载到绘制缓冲区
	 * 
	 * @param boardIndex = 棋盘索引
	 */
	public final void loadBoard(int boardIndex) {
		// Picks the part group for boardIndex; any index outside 0 to 23 gets ShapeLibrary.
		// boardType is then set to the raw index, which must still have a row in pieceColors and
		// materialColors.
		switch (boardIndex) {
			case 0:
				board = new JumpMotion();
				board.setIndex(boardIndex);
				break;
			case 1:
				board = new ShapeSetTwo2();
				board.setIndex(boardIndex);
				break;
			case 2:
				board = new PoseSet();
				board.setIndex(boardIndex);
				break;
			case 3:
				board = new WaveAnimation();
				board.setIndex(boardIndex);
				break;
			case 4:
				board = new SwingAnimation();
				board.setIndex(boardIndex);
				break;
			case 5:
				board = new StageOneLayout();
				board.setIndex(boardIndex);
				break;
			case 6:
				board = new StageTwoLayout();
				board.setIndex(boardIndex);
				break;
			case 7:
				board = new PoseSequences();
				board.setIndex(boardIndex);
				break;
			case 8:
				board = new PatchSurface();
				board.setIndex(boardIndex);
				break;
			case 9:
				board = new ClimbMotion();
				board.setIndex(boardIndex);
				break;
			case 10:
				board = new BodyShapePreset();
				board.setIndex(boardIndex);
				break;
			case 11:
				board = new SmallShapeSet();
				board.setIndex(boardIndex);
				break;
			case 12:
				board = new LargeShapeSet();
				board.setIndex(boardIndex);
				break;
			case 13:
				board = new ShapeSetOne3();
				board.setIndex(boardIndex);
				break;
			case 14:
				board = new ShapeSetTwo3();
				board.setIndex(boardIndex);
				break;
			case 15:
				board = new PolylineSet();
				board.setIndex(boardIndex);
				break;
			case 16:
				board = new ShapeSetOne();
				board.setIndex(boardIndex);
				break;
			case 17:
				board = new ShapeSetTwo();
				board.setIndex(boardIndex);
				break;
			case 18:
				board = new ShapeSet();
				board.setIndex(boardIndex);
				break;
			case 19:
				board = new LevelData();
				board.setIndex(boardIndex);
				break;
			case 20:
				board = new ShapeSetOne2();
				board.setIndex(boardIndex);
				break;
			case 21:
				board = new BodyModel();
				board.setIndex(boardIndex);
				break;
			case 22:
				board = new MotionSet();
				board.setIndex(boardIndex);
				break;
			case 23:
				board = new BoardLayout23();
				board.setIndex(boardIndex);
				break;
			default:
				board = new ShapeLibrary();
				board.setIndex(boardIndex);
				break;
		}
		// Called before the parts' geometry is copied, so the baked vertices reflect the centred
		// layout.
		board.centerParts();
		boardType = boardIndex;
		// Clears any recentring left over from a previous board.
		inertiaPos.set(0, 0, 0);
		inertiaTarget.set(0, 0, 0);
		// Every piece starts alive; parts and the buffer slots hold at most 16 pieces.
		pieceCount = activePieceCount = board.getParts().size();
		for (int piece = 0; piece < pieceCount; piece++) {
			parts[piece] = (Part) board.getParts().get(piece);
			Iterator stripIterator = parts[piece].getContours().iterator();
			int texMappingMode = 0;
			// Texture coordinates are vertex coordinates divided by the board's largest dimension
			// plus 0.1, so one tile spans about the whole board.
			float texScale = Math.max(Math.max(board.getHeight(), board.getWidth()), board.getDepth()) + 0.1f;
			int triangleCount = 0;
			while (stripIterator.hasNext()) {
				StripBuilder contour = (StripBuilder) stripIterator.next();
				ArrayList<Triangle> triangles = contour.getTriangles();
				Iterator triangleIterator = triangles.iterator();
				int triIdx = 0;
				// Chooses the planar projection from the contour's origin, which also serves as
				// its normal: nonzero x maps (y, z), otherwise nonzero y maps (z, x), otherwise
				// (y, x).
				if (contour.getOrigin().x > 0 || contour.getOrigin().x < 0) {
					texMappingMode = 0;
				} else if (contour.getOrigin().y > 0 || contour.getOrigin().y < 0) {
					texMappingMode = 1;
				} else {
					texMappingMode = 2;
				}
				while (triangleIterator.hasNext()) {
					Triangle triangle = (Triangle) triangleIterator.next();
					// Triangle triIdx of this contour starts at (triangles in earlier contours +
					// triIdx) * 9 floats. For example, with 4 earlier triangles, triIdx 2 starts
					// at 54 and its texture coordinates at 36. More than 160 triangles in one
					// piece overruns the arrays.
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 0] = triangle.getVertex(0).x;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 1] = triangle.getVertex(0).y;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 2] = triangle.getVertex(0).z;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 3] = triangle.getVertex(1).x;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 4] = triangle.getVertex(1).y;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 5] = triangle.getVertex(1).z;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 6] = triangle.getVertex(2).x;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 7] = triangle.getVertex(2).y;
					vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 8] = triangle.getVertex(2).z;
					// Each vertex gets the contour origin as its normal; it feeds a_Normal in the
					// scene shader.
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 0] = contour.getOrigin().x;
					// All three vertices share the same normal, so each contour is shaded flat.
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 1] = contour.getOrigin().y;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 2] = contour.getOrigin().z;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 3] = contour.getOrigin().x;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 4] = contour.getOrigin().y;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 5] = contour.getOrigin().z;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 6] = contour.getOrigin().x;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 7] = contour.getOrigin().y;
					normalData[triangleCount * 3 * positionComponents + triIdx * 9 + 8] = contour.getOrigin().z;
					if (texMappingMode == 0) {
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 0] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 1] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 1] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 2] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 2] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 4] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 3] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 5] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 4] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 7] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 5] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 8] / texScale;
					} else if (texMappingMode == 1) {
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 0] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 2] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 1] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 0] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 2] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 5] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 3] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 3] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 4] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 8] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 5] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 6] / texScale;
					} else {
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 0] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 1] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 1] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 0] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 2] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 4] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 3] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 3] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 4] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 7] / texScale;
						texCoordData[triangleCount * 3 * uvComponents + triIdx * 6 + 5] = vertexData[triangleCount * 3 * positionComponents + triIdx * 9 + 6] / texScale;
					}
					triIdx++;
				}
				// Advances the piece's running triangle total past this contour.
				triangleCount += triangles.size();
			}
			vertexCounts[piece] = triangleCount;
			// Slots are allocated once for the full scratch size and reused, so a later board only
			// overwrites them.
			if (vertexBuffers[piece] == null) {
				vertexBuffers[piece] = ByteBuffer.allocateDirect(vertexData.length * 4)
						.order(ByteOrder.nativeOrder()).asFloatBuffer();
			}
			// put writes from position 0 because every buffer is rewound after writing; the buffer
			// is then rewound again for drawing.
			vertexBuffers[piece].put(vertexData).position(0);
			if (normalBuffers[piece] == null) {
				normalBuffers[piece] = ByteBuffer.allocateDirect(normalData.length * 4)
						.order(ByteOrder.nativeOrder()).asFloatBuffer();
			}
			normalBuffers[piece].put(normalData).position(0);
			if (texCoordBuffers[piece] == null) {
				texCoordBuffers[piece] = ByteBuffer.allocateDirect(texCoordData.length * 4)
						.order(ByteOrder.nativeOrder()).asFloatBuffer();
			}
			texCoordBuffers[piece].put(texCoordData).position(0);

			pieceAlive[piece] = 1;
		}
		// The camera and drive return to their starting state, and updateCamera(-30, 30) then
		// turns the view off the straight z axis and writes viewMatrix.
		cameraEye.set(0, 0, cameraDistance);
		cameraCenter.set(0, 0, 0);
		cameraUp.set(0, 1, 0);
		targetX = 0;
		targetY = 0;
		targetZ = 0;
		originX = 0;
		originY = 0;
		originZ = 0;
		updateCamera(-30, 30);
	}

	/**
	 * 加载保存配置
	 * 
	 * @param prefs 包含用户偏好设置的 SharedPreferences
	 */
	public final void loadPreferences(SharedPreferences prefs) {
		// The defaults here differ from the field initialisers: music and move default to false
		// and material to 4. materialIndex must stay within tileTextureIds.
		musicEnabled = prefs.getBoolean("music", false);
		effectEnabled = prefs.getBoolean("effect", true);
		moveEnabled = prefs.getBoolean("move", false);
		touchAccuracy = prefs.getInt("mod Touch Accuracy", 50);
		moveAccuracy = prefs.getInt("Move Accuracy", 50);
		materialIndex = prefs.getInt("material", 4);
	}

	/**
	 * 设置帧监听器
	 * 
	 * @param listener 帧回调接口实现
	 */
	public final void setFrameListener(Tickable listener) {
		frameListener = listener;
	}

	/**
	 * 将屏幕上的 2D 点转换为 3D 射线
	 * 
	 * @param touchX 触摸 X 位置
	 * @param touchY 触摸 Y 位置
	 */
	public final void updateRay(float touchX, float touchY) {
		int[] viewport = { 0, 0, screenWidth, screenHeight };
		// Flips y from touch coordinates, which grow downward, to GL window coordinates, which
		// grow upward; with a height of 1000, touchY 0 becomes 999.
		float transformedY = viewport[3] - 1 - touchY;
		// The first pass uses the fixed orthographic view, giving the touch point in the units the
		// arrows are drawn in.
		Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1, 0);
		// 反向变换
		GLU.gluUnProject(touchX, transformedY, 0, backgroundView, 0, orthoMatrix, 0, viewport, 0, hitStart, 0);
		// No w division here: the orthographic matrices leave w at 1.
		touchWorldX = hitStart[0];
		touchWorldY = hitStart[1];

		viewport[2] = screenWidth;
		viewport[3] = screenHeight;
		transformedY = viewport[3] - 1 - touchY;
		// Window depths 0 and 1 give the touch point on the near and far planes of the perspective
		// view.
		GLU.gluUnProject(touchX, transformedY, 0, viewMatrix, 0, projectionMatrix, 0, viewport, 0, hitStart, 0);
		GLU.gluUnProject(touchX, transformedY, 1, viewMatrix, 0, projectionMatrix, 0, viewport, 0, hitEnd, 0);
		// Perspective unprojection returns homogeneous points; dividing by w gives world
		// positions.
		for (int i = 0; i < 3; i++) {
			hitStart[i] /= hitStart[3];
			hitEnd[i] /= hitEnd[3];
		}
		// The ray starts on the near plane and points toward the far one, with unit length.
		ray.origin.set(hitStart[0], hitStart[1], hitStart[2]);
		ray.direction.set(hitEnd[0] - hitStart[0], hitEnd[1] - hitStart[1], hitEnd[2] - hitStart[2]);
		ray.direction.normalize();
	}

	/**
	 * 设置纹理缩小过滤器
	 * 
	 * @param filter 过滤模式
	 */
	public final void setMinFilter(int filter) {
		// Before onSurfaceCreated has made both textures, the filter is only stored for it to
		// apply; afterwards it is applied at once and not stored, which needs the GL context
		// current on the calling thread.
		if (tileTexture == 0 || uiTexture == 0) {
			minFilter = filter;
			return;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tileTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uiTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
	}

	/**
	 * Raycast the touched 3D scene
	 *
	 * @return 射线是否击中了棋子
	 */
	public final boolean pickPiece() {
		// Möller–Trumbore test of the ray against every triangle of every alive piece, keeping the
		// nearest hit. selectedPiece ends as 0 if nothing is hit, otherwise as the 1-based index
		// of the piece with the smallest ray distance.
		selectedPiece = 0;
		boolean hitNear = false;
		float[] hitResult = new float[3];
		Vector3[] corners = { new Vector3(), new Vector3(), new Vector3() };
		// -1 means no hit yet.
		float closestDistance = -1;
		for (int pieceIndex = 0; pieceIndex < pieceCount; pieceIndex++) {
			if (pieceAlive[pieceIndex] > 0) {
				// The buffers hold unmoved geometry, so the piece's offset is added here to test
				// where it is drawn.
				float offsetX = parts[pieceIndex].getOffsetX();
				float offsetY = parts[pieceIndex].getOffsetY();
				float offsetZ = parts[pieceIndex].getOffsetZ();
				for (Iterator contourIterator = parts[pieceIndex].getContours().iterator();
				     contourIterator.hasNext();
				) {
					for (Iterator triangleIterator = ((StripBuilder) contourIterator.next()).getTriangles().iterator();
					     triangleIterator.hasNext();
					) {
						Triangle triangle = (Triangle) triangleIterator.next();
						corners[0].set(triangle.getVertex(0).x + offsetX, triangle.getVertex(0).y + offsetY, triangle.getVertex(0).z + offsetZ);
						corners[1].set(triangle.getVertex(1).x + offsetX, triangle.getVertex(1).y + offsetY, triangle.getVertex(1).z + offsetZ);
						corners[2].set(triangle.getVertex(2).x + offsetX, triangle.getVertex(2).y + offsetY, triangle.getVertex(2).z + offsetZ);
						// 射线与三角形求交
						scratchA.set(corners[1].x - corners[0].x, corners[1].y - corners[0].y, corners[1].z - corners[0].z);
						// Edges run from corner 0; pvec = direction × edge2 and det = edge1 ·
						// pvec.
						scratchB.set(corners[2].x - corners[0].x, corners[2].y - corners[0].y, corners[2].z - corners[0].z);
						Vector3 pvec = ray.direction.cross(scratchB);
						float det = scratchA.dot(pvec);
						// Both branches give origin - corner0; the second builds the reverse and
						// negates it.
						if (det > 0) {
							scratchC.set(ray.origin.x - corners[0].x, ray.origin.y - corners[0].y, ray.origin.z - corners[0].z);
						} else {
							scratchC.set(corners[0].x - ray.origin.x, corners[0].y - ray.origin.y, corners[0].z - ray.origin.z);
							scratchC.scale(-1);
						}
						boolean validIntersection = false;
						// A det below 0.0001 rejects triangles seen from behind and those edge-on
						// to the ray, so only front faces can be picked.
						if (!(det < 0.0001f)) {
							// The first barycentric weight, still scaled by det, must lie in
							// 0..det.
							hitResult[1] = scratchC.dot(pvec);
							if (!(hitResult[1] < 0) && !(hitResult[1] > det)) {
								Vector3 perp = scratchC.cross(scratchA);
								// The second weight is also scaled by det; the two together may
								// not exceed det, which keeps the hit inside the triangle.
								hitResult[2] = ray.direction.dot(perp);
								if (!(hitResult[2] < 0) && !(hitResult[1] + hitResult[2] > det)) {
									// Ray distance t = edge2 · qvec / det; the three values are
									// divided by det only after all tests pass.
									hitResult[0] = scratchB.dot(perp);
									float invDet = 1.0f / det;
									hitResult[0] *= invDet;
									hitResult[1] *= invDet;
									hitResult[2] = invDet * hitResult[2];
									validIntersection = true;
								}
							}
						}
						// Keeps the nearest hit; once a hit at distance exactly 0 is recorded, no
						// later triangle replaces it.
						if (validIntersection &&
								closestDistance != 0 &&
								(closestDistance == -1.0 || hitResult[0] < closestDistance)) {
							if (closestDistance != 0) {
								closestDistance = hitResult[0];
							}
							selectedPiece = pieceIndex + 1;
							if (!hitNear) {
								hitNear = true;
							}
						}
					}
				}
			}
		}
		return hitNear;
	}

	/**
	 * 设置纹理放大过滤器
	 * 
	 * @param filter 过滤模式
	 */
	public final void setMagFilter(int filter) {
		if (tileTexture == 0 || uiTexture == 0) {
			magFilter = filter;
			return;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tileTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uiTexture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
	}

	/**
	 * 移动结束后检查棋子，移除能与其余所有棋子分离的棋子
	 * 
	 * @return 有移动结束的棋子且所有剩余棋子都被移除时为 true
	 */
	public final boolean removeFreePieces() {
		// The separation test runs only after some piece has finished moving (state 2); otherwise
		// the method returns false. A piece is removed when isClearOf holds against every other
		// alive piece. Pieces removed earlier in the same pass no longer count, so two pieces
		// clear of each other are both removed and the call returns true.
		boolean allRemoved = true;
		boolean atLeastOneReleased = false;
		for (int pieceId = 0; pieceId < pieceCount; pieceId++) {
			if (pieceState[pieceId] == 2) {
				pieceState[pieceId] = 0;
				atLeastOneReleased = true;
			}
		}
		if (atLeastOneReleased) {
			for (int pieceId = 0; pieceId < pieceCount; pieceId++) {
				// Skips pieces already removed.
				if (!(pieceAlive[pieceId] < 1)) {
					boolean stillHeld = false;
					for (int otherPiece = 0; otherPiece < pieceCount; otherPiece++) {
						if (pieceId != otherPiece && pieceAlive[otherPiece] >= 1 &&
								!parts[pieceId].isClearOf(parts[otherPiece])) {
							stillHeld = true;
							break;
						}
					}
					if (stillHeld) {
						allRemoved = false;
					} else {
						// pieceAlive 0 makes drawing, picking and collision skip the disabled
						// piece.
						parts[pieceId].disable();
						activePieceCount--;
						pieceAlive[pieceId] = 0;
					}
				}
			}
			// true only when every piece still alive at the start of the pass was removed.
			return allRemoved;
		} else {
			return false;
		}
	}

	/**
	 * Per frame: background, camera easing, light, recentring, the drive and its chained push, the
	 * pieces, the optional arrows, then the listener tick and a fresh recentring check. All easing
	 * is per frame, so speeds depend on the frame rate.
	 */
	@Override
	public final void onDrawFrame(GL10 pUnused) {
		// Both flags describe only the current frame and are rebuilt below.
		moving = false;
		cameraChanged = false;

		Tickable listener = frameListener;
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// 配置着色器
		GLES20.glUseProgram(texturedProgram);
		// The background goes first with depth testing off, so it never hides the pieces drawn
		// after it.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// 设置模型矩阵
		Matrix.setIdentityM(modelMatrix, 0);
		// Moving the quad to z = -24 puts it 23 units in front of the eye, inside the orthographic
		// range of 1 to 1000; it spans the full height and a width of 2 out of the 2 * aspect
		// visible.
		Matrix.translateM(modelMatrix, 0, 0, 0, -24);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uiTexture);
		GLES20.glUniform1i(texSamplerUniform, 0);
		quadTexCoords.position(0);
		GLES20.glVertexAttribPointer(texCoordAttrib, uvComponents, GLES20.GL_FLOAT, false, 0, quadTexCoords);
		GLES20.glEnableVertexAttribArray(texCoordAttrib);
		quadVertices.position(0);
		GLES20.glVertexAttribPointer(texPositionAttrib, vectorComponents, GLES20.GL_FLOAT, false, 0, quadVertices);
		GLES20.glEnableVertexAttribArray(texPositionAttrib);
		Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1f, 0);
		Matrix.multiplyMM(mvpMatrix, 0, backgroundView, 0, modelMatrix, 0);
		GLES20.glUniformMatrix4fv(texMvUniform, 1, false, mvpMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, orthoMatrix, 0, mvpMatrix, 0);
		GLES20.glUniformMatrix4fv(texMvpUniform, 1, false, mvpMatrix, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

		// 棋盘绘制
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glUseProgram(sceneProgram);
		// Rotation easing moves one sixth of the remaining angle per frame: with dragTargetX = 60
		// and rotationY = 0, the steps are -10, then about -8.3, stopping once a step is under 0.1
		// (remaining angle under 0.6).
		float rotationDeltaX = (-dragTargetY - rotationX) / 6;
		float rotationDeltaY = (-dragTargetX - rotationY) / 6;
		if (Math.abs(rotationDeltaX) >= 0.1f || Math.abs(rotationDeltaY) >= 0.1f) {
			cameraChanged = true;
			rotationX += rotationDeltaX;
			rotationY += rotationDeltaY;
			updateCamera(rotationDeltaX, rotationDeltaY);
		}
		// 设置光源矩阵
		Matrix.setIdentityM(lightMatrix, 0);
		// lightMatrix是用来表征光源位置的矩阵
		Matrix.translateM(lightMatrix, 0,
				(cameraEye.x + cameraUp.x * cameraDistance + cameraSide.x) / 3,
				(cameraEye.y + cameraUp.y * cameraDistance + cameraSide.y) / 3,
				(cameraEye.z + cameraUp.z * cameraDistance + cameraSide.z) / 3);

		// lightMatrix is a pure translation to the average of the eye, the up point and the side
		// point, each cameraDistance from the origin; multiplying the origin by it yields that
		// position.
		Matrix.multiplyMV(lightWorldVec, 0, lightMatrix, 0, originVec, 0);
		// Converted to eye space because the fragment shader compares it with eye-space positions.
		Matrix.multiplyMV(lightEyeVec, 0, viewMatrix, 0, lightWorldVec, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// 将纹理单元绑定到纹理
		GLES20.glUniform1i(sceneTextureUniform, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tileTexture);

		// Recentring pauses while a piece is highlighted; otherwise the board moves one sixth of
		// the remaining offset per frame, stopping once every step component is under 0.01.
		if (inertiaActive && !highlightSelected) {
			float dx = (inertiaTarget.x - inertiaPos.x) / 6.0f;
			float dy = (inertiaTarget.y - inertiaPos.y) / 6.0f;
			float dz = (inertiaTarget.z - inertiaPos.z) / 6.0f;
			if (!(Math.abs(dx) >= 0.01f) && !(Math.abs(dy) >= 0.01f)
					&& !(Math.abs(dz) >= 0.01f)) {
				inertiaActive = false;
			} else {
				cameraChanged = true;
				inertiaPos.x += dx;
				inertiaPos.y += dy;
				inertiaPos.z += dz;
				inertiaStep.set(dx, dy, dz);
				board.translate(inertiaStep);
			}
		}

		// Drive easing: delta is 1/300 of the gap; origin closes 50 times that (one sixth of the
		// gap) while the pieces move by delta itself. With a gap of 6, the pieces move 0.02 and
		// origin moves 1.
		float deltaX = (targetX - originX) / 300.0f;
		float deltaY = (targetY - originY) / 300.0f;
		float deltaZ = (targetZ - originZ) / 300.0f;
		// |delta| >= 0.005 means a gap of at least 1.5 on some axis; below that, the drive counts
		// as finished.
		if (Math.abs(deltaX) >= 0.005f || Math.abs(deltaY) >= 0.005f
				|| Math.abs(deltaZ) >= 0.005f) {
			moving = true;
			originX += 50.0f * deltaX;
			originY += 50.0f * deltaY;
			originZ += 50.0f * deltaZ;
			// Only a valid 1-based selection is pushed; 0 and -2 mean none.
			if (selectedPiece > 0 && selectedPiece <= pieceCount) {
				int root = selectedPiece - 1;
				boolean chain = moveEnabled;
				// Fresh queue for this step: all pieces unqueued, with the selected piece first.
				for (int i = 0; i < 20; i++) {
					queued[i] = true;
				}
				moveQueue[0] = root;
				queued[root] = false;
				movedCount = 1;
				collided = false;
				// The returned factor is not needed here; moveChain moves the pieces itself and
				// may stop the drive.
				moveChain(0, 1, deltaX, deltaY, deltaZ, chain);
			}
		} else {
			// The drive has settled, so pieces marked as moving become ready for removeFreePieces.
			for (int j = 0; j < pieceCount; j++) {
				if (pieceAlive[j] > 0 && pieceState[j] == 1) {
					pieceState[j] = 2;
				}
			}
		}
		for (int i = 0; i < pieceCount; i++) {
			if (pieceAlive[i] > 0) {
				// The buffers are in local coordinates; the model matrix adds the piece's current
				// offset.
				Matrix.setIdentityM(modelMatrix, 0);
				Matrix.translateM(modelMatrix, 0, parts[i].getOffsetX(), parts[i].getOffsetY(),
						parts[i].getOffsetZ());
				vertexBuffers[i].position(0);
				GLES20.glVertexAttribPointer(scenePositionAttrib, vectorComponents, GLES20.GL_FLOAT, false, 0, vertexBuffers[i]);
				GLES20.glEnableVertexAttribArray(scenePositionAttrib);
				normalBuffers[i].position(0);
				GLES20.glVertexAttribPointer(sceneNormalAttrib, vectorComponents, GLES20.GL_FLOAT, false, 0, normalBuffers[i]);
				GLES20.glEnableVertexAttribArray(sceneNormalAttrib);
				texCoordBuffers[i].position(0);
				GLES20.glVertexAttribPointer(sceneTexCoordAttrib, uvComponents, GLES20.GL_FLOAT, false, 0, texCoordBuffers[i]);
				GLES20.glEnableVertexAttribArray(sceneTexCoordAttrib);
				// MV goes to u_MVMatrix for lighting, then projection × MV goes to u_MVPMatrix.
				Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
				GLES20.glUniformMatrix4fv(sceneMvUniform, 1, false, mvpMatrix, 0);
				Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
				System.arraycopy(tempMatrix, 0, mvpMatrix, 0, 16);
				GLES20.glUniformMatrix4fv(sceneMvpUniform, 1, false, mvpMatrix, 0);
				float r = 0;
				float g = 0;
				float b = 0;
				// The highlight adds 0.3 to each channel of the selected piece's colour.
				if (highlightSelected) {
					if (i + 1 == selectedPiece) {
						b = 0.3f;
						g = 0.3f;
						r = 0.3f;
					}
				}
				// Colours are 0..255 and divided by 255. pieceColors needs an entry for every
				// piece index in the board's row; with material 5, every piece uses the first
				// entry of the board's materialColors row.
				if (materialIndex != 5) {
					GLES20.glUniform4f(sceneColorUniform, r + pieceColors[boardType][i][0] / 255.0f,
							g + pieceColors[boardType][i][1] / 255.0f,
							b + pieceColors[boardType][i][2] / 255.0f, 1.0f);
				} else {
					GLES20.glUniform4f(sceneColorUniform, r + materialColors[boardType][0][0] / 255.0f,
							g + materialColors[boardType][0][1] / 255.0f,
							b + materialColors[boardType][0][2] / 255.0f, 1.0f);
				}
				GLES20.glUniform3f(sceneLightUniform, lightEyeVec[0], lightEyeVec[1],
						lightEyeVec[2]);
				// Three vertices per stored triangle.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCounts[i] * 3);
			}
		}

		// 绘制指示条
		if (highlightSelected) {
			// Arrows show only while nothing is locked and touchAccuracy is at least 20: a green
			// pair for x, blue for y and purple for z, all at the touch point.
			if (selectedPiece > 0 && lastSnapIndex == -1 && touchAccuracy >= 20) {
				GLES20.glUseProgram(flatProgram);
				// The arrow geometry points along +y; adding 90 turns it onto the axis's screen
				// angle, which is measured from +x.
				float angle = axisInfo[0][0] + 90;
				Matrix.setIdentityM(modelMatrix, 0);
				// z = -1 lies on the orthographic near plane, so its depth is 0 and it passes the
				// LEQUAL test over the pieces.
				Matrix.translateM(modelMatrix, 0, touchWorldX, touchWorldY, -1);
				Matrix.rotateM(modelMatrix, 0, angle, 0, 0, 1);
				Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1, 0);
				drawOverlay(overlayBuffers[0], greenColor);
				drawOverlay(overlayBuffers[1], greenColor);
				angle = axisInfo[1][0] + 90;
				Matrix.setIdentityM(modelMatrix, 0);
				Matrix.translateM(modelMatrix, 0, touchWorldX, touchWorldY, -1);
				Matrix.rotateM(modelMatrix, 0, angle, 0, 0, 1);
				Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1, 0);
				drawOverlay(overlayBuffers[0], blueColor);
				drawOverlay(overlayBuffers[1], blueColor);
				angle = axisInfo[2][0] + 90;
				Matrix.setIdentityM(modelMatrix, 0);
				Matrix.translateM(modelMatrix, 0, touchWorldX, touchWorldY, -1);
				Matrix.rotateM(modelMatrix, 0, angle, 0, 0, 1);
				Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1, 0);
				drawOverlay(overlayBuffers[0], purpleColor);
				drawOverlay(overlayBuffers[1], purpleColor);
				// The previewed axis is redrawn in red over its own pair.
				if (pendingSnapIndex != -1) {
					angle = axisInfo[pendingSnapIndex / 2][0] + 90;
					Matrix.setIdentityM(modelMatrix, 0);
					Matrix.translateM(modelMatrix, 0, touchWorldX, touchWorldY, -1);
					Matrix.rotateM(modelMatrix, 0, angle, 0, 0, 1);
					Matrix.setLookAtM(backgroundView, 0, 0, 0, 0, 0, 0, -100, 0, 1, 0);
					// 高亮待吸附的轴方向
					switch (pendingSnapIndex / 2) {
						case 0:
							drawOverlay(overlayBuffers[0], redColor);
							drawOverlay(overlayBuffers[1], redColor);
							break;
						case 1:
							drawOverlay(overlayBuffers[0], redColor);
							drawOverlay(overlayBuffers[1], redColor);
							break;
						case 2:
							drawOverlay(overlayBuffers[0], redColor);
							drawOverlay(overlayBuffers[1], redColor);
							break;
						default:
							break;
					}
				}
			}
		}
		// The listener runs after drawing, while moving and cameraChanged still describe this
		// frame.
		listener.tick();
		// Whenever the drive is idle, the recentring restarts from zero with a fresh offset, so it
		// follows the board as it moves; below 0.3 it is not started.
		if (!moving) {
			inertiaPos.set(0, 0, 0);
			board.computeCenterOffset(inertiaTarget);
			if (Math.sqrt(inertiaTarget.x * inertiaTarget.x
					+ inertiaTarget.y * inertiaTarget.y + inertiaTarget.z * inertiaTarget.z) >= 0.3f) {
				inertiaActive = true;
			}
		}
	}

	/**
	 * 创建透视投影和正交投影矩阵
	 */
	@Override
	public final void onSurfaceChanged(GL10 pUnused, int pWidth, int pHeight) {
		// Stores the size for computeAxes and updateRay and builds both projections for the new
		// aspect ratio.
		GLES20.glViewport(0, 0, pWidth, pHeight);
		screenWidth = pWidth;
		screenHeight = pHeight;
		float aspectRatio = (float) pWidth / pHeight;
		// The orthographic volume spans ±aspect by ±1, with depth 1 to 1000.
		Matrix.orthoM(orthoMatrix, 0, -aspectRatio, aspectRatio, -1f, 1f, 1, 1000);

		// 透视投影：垂直视角60度，近平面1，远平面1000
		float top = (float) (1.0 * Math.tan(0.5235987901687622));
		// Half-height of the near plane at distance 1 for a 60 degree vertical field is tan 30° ≈
		// 0.577; the width follows the aspect ratio.
		float right = aspectRatio * top;
		float left = -right;
		float bottom = -top;
		float width = right - left;
		// Proceeds only when the width and height are not near zero; otherwise the previous
		// projection stays.
		if (!(width > -1.1920929e-07f) || !(width < 1.1920929e-07f)) {
			float height = top - bottom;
			if (!(height > -1.1920929e-07f) || !(height < 1.1920929e-07f)) {
				// Frustum with near 1 and far 1000: [0] = 2 / width and [5] = 2 / height; [8] and
				// [9] are 0 for the symmetric frustum; [10] = -(1000 + 1) / 999 and [14] = -2 *
				// 1000 / 999; [11] = -1 moves -z into w.
				projectionMatrix[0] = 2.0f / (right - left);
				projectionMatrix[3] = 0.0f;
				projectionMatrix[2] = 0.0f;
				projectionMatrix[1] = 0.0f;
				projectionMatrix[4] = 0.0f;
				projectionMatrix[5] = 2.0f / height;
				projectionMatrix[7] = 0.0f;
				projectionMatrix[6] = 0.0f;
				projectionMatrix[8] = (right + left) / (right - left);
				projectionMatrix[9] = (top + bottom) / height;
				projectionMatrix[10] = -1.002002f;
				projectionMatrix[11] = -1.0f;
				projectionMatrix[13] = 0.0f;
				projectionMatrix[12] = 0.0f;
				projectionMatrix[14] = -2.002002f;
				projectionMatrix[15] = 0.0f;
			}
		}
	}

	/**
	 * 初始化OpenGL着色器程序
	 * 
	 * @param pConfig EGL配置
	 */
	@Override
	public final void onSurfaceCreated(GL10 pUnused, EGLConfig pConfig) {
		// Runs on the GL thread each time a context is made; everything GL-side is rebuilt here,
		// while the buffers built in loadBoard are plain Java memory.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glClearDepthf(1.0f);
		// 指定所用测试函数
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		// Only counter-clockwise faces are drawn, matching the winding used for the quad and the
		// arrows.
		GLES20.glCullFace(GLES20.GL_BACK);
		GLES20.glFrontFace(GLES20.GL_CCW);

		/* 设置相机位置（视图矩阵） */
		Matrix.setLookAtM(
				viewMatrix, 0, cameraEye.x, cameraEye.y, cameraEye.z, 0f, 0f, 0f,
				cameraUp.x, cameraUp.y, cameraUp.z);

		// 建立着色器程序
		sceneProgram = ShaderHelper.createAndLinkProgram(
				ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, sceneVertexShader),
				ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, sceneFragmentShader),
				new String[] { "a_Position", "a_Normal", "a_TexCoordinate" });
		// Three programs: lit and textured for pieces, textured only for the background, flat
		// colour for the arrows.
		texturedProgram = ShaderHelper.createAndLinkProgram(
				ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, texVertexShader),
				ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, texFragmentShader),
				new String[] { "a_Position", "a_TexCoordinate" });
		flatProgram = ShaderHelper.createAndLinkProgram(
				ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, flatVertexShader),
				ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, flatFragmentShader),
				new String[] { "a_Position" });
		// materialIndex chooses the tile texture, so it must index tileTextureIds.
		tileTexture = TextureHelper.loadTexture(context, tileTextureIds[materialIndex]);
		uiTexture = TextureHelper.loadTexture(context, R.drawable.tt1);
		// Applies filters requested before the textures existed.
		if (minFilter != 0) {
			setMinFilter(minFilter);
		}
		if (magFilter != 0) {
			setMagFilter(magFilter);
		}
		Matrix.setIdentityM(identityMatrix, 0);

		// Handles are looked up by the names used in the shader sources above; a renamed uniform
		// or attribute must change in both places.
		texMvpUniform = GLES20.glGetUniformLocation(texturedProgram, "u_MVPMatrix");
		texMvUniform = GLES20.glGetUniformLocation(texturedProgram, "u_MVMatrix");
		texSamplerUniform = GLES20.glGetUniformLocation(texturedProgram, "u_Texture");
		texPositionAttrib = GLES20.glGetAttribLocation(texturedProgram, "a_Position");
		texCoordAttrib = GLES20.glGetAttribLocation(texturedProgram, "a_TexCoordinate");
		flatMvpUniform = GLES20.glGetUniformLocation(flatProgram, "u_MVPMatrix");
		flatPositionAttrib = GLES20.glGetAttribLocation(flatProgram, "a_Position");
		flatColorUniform = GLES20.glGetUniformLocation(flatProgram, "u_Color");
		sceneColorUniform = GLES20.glGetUniformLocation(sceneProgram, "u_Color");
		sceneMvpUniform = GLES20.glGetUniformLocation(sceneProgram, "u_MVPMatrix");
		sceneMvUniform = GLES20.glGetUniformLocation(sceneProgram, "u_MVMatrix");
		sceneLightUniform = GLES20.glGetUniformLocation(sceneProgram, "u_LightPos");
		sceneTextureUniform = GLES20.glGetUniformLocation(sceneProgram, "u_Texture");
		scenePositionAttrib = GLES20.glGetAttribLocation(sceneProgram, "a_Position");
		sceneNormalAttrib = GLES20.glGetAttribLocation(sceneProgram, "a_Normal");
		sceneTexCoordAttrib = GLES20.glGetAttribLocation(sceneProgram, "a_TexCoordinate");
	}
}
