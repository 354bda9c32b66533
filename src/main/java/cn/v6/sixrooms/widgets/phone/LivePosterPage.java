package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.zpxcbvn.R;

/**
 * The live poster (海报) page over the anchor's camera. Stations: 0 shows only the "set poster"
 * entry, 1 the chooser (take one with the camera or pick one from the album), 2 the camera
 * frame for taking it, 3 nothing. Entering station 2 tells the listener to hide the room's
 * controls, leaving it to show them again.
 */
public class LivePosterPage extends RelativeLayout implements View.OnClickListener {
	public static final int STATION_ENTRY = 0;
	public static final int STATION_CHOOSE = 1;
	public static final int STATION_TAKE = 2;
	public static final int STATION_HIDDEN = 3;

	/** true once the poster of this broadcast has been uploaded */
	public boolean isUpload = false;

	private PosterListenter posterListener;
	private int station = STATION_HIDDEN;

	private View entryView;
	private LinearLayout chooseLayout;
	private ImageView posterImage;
	private RelativeLayout takeLayout;

	public interface PosterListenter {
		/** pick the poster from the album */
		void uploadPic();

		/** take the poster from the camera */
		void takePic();

		/** true: the camera frame is shown, the room's controls should hide */
		void onPostTakeShow(boolean show);

		void onChangeCamera();
	}

	public LivePosterPage(Context context, PosterListenter listener) {
		super(context);
		this.posterListener = listener;
		LayoutInflater.from(context).inflate(R.layout.phone_room_liveposter_page, this, true);
		entryView = findViewById(R.id.tv_poster_entry);
		chooseLayout = (LinearLayout) findViewById(R.id.ll_poster_choose);
		posterImage = (ImageView) findViewById(R.id.iv_poster_pic);
		takeLayout = (RelativeLayout) findViewById(R.id.rl_poster_take);
		TextView takeView = (TextView) findViewById(R.id.tv_poster_take);
		TextView albumView = (TextView) findViewById(R.id.tv_poster_album);
		entryView.setOnClickListener(this);
		takeView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		findViewById(R.id.iv_poster_choose_close).setOnClickListener(this);
		findViewById(R.id.iv_poster_capture).setOnClickListener(this);
		findViewById(R.id.iv_poster_change_camera).setOnClickListener(this);
		findViewById(R.id.iv_poster_take_back).setOnClickListener(this);
		setStation(STATION_HIDDEN);
	}

	public int getStation() {
		return station;
	}

	public void setStation(int newStation) {
		int oldStation = station;
		station = newStation;
		entryView.setVisibility(newStation == STATION_ENTRY ? View.VISIBLE : View.GONE);
		chooseLayout.setVisibility(newStation == STATION_CHOOSE ? View.VISIBLE : View.GONE);
		takeLayout.setVisibility(newStation == STATION_TAKE ? View.VISIBLE : View.GONE);
		if (posterListener != null && oldStation != newStation) {
			if (newStation == STATION_TAKE) {
				posterListener.onPostTakeShow(true);
			} else if (oldStation == STATION_TAKE) {
				posterListener.onPostTakeShow(false);
			}
		}
	}

	/** Shows the taken or picked poster in the chooser. */
	public void setPosterPic(Bitmap bitmap) {
		posterImage.setImageBitmap(bitmap);
	}

	public void hidePoster() {
		setStation(STATION_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_poster_entry) {
			setStation(STATION_CHOOSE);
		} else if (id == R.id.tv_poster_take) {
			setStation(STATION_TAKE);
		} else if (id == R.id.tv_poster_album) {
			if (posterListener != null) {
				posterListener.uploadPic();
			}
		} else if (id == R.id.iv_poster_choose_close) {
			setStation(isUpload ? STATION_HIDDEN : STATION_ENTRY);
		} else if (id == R.id.iv_poster_capture) {
			if (posterListener != null) {
				posterListener.takePic();
			}
			setStation(STATION_CHOOSE);
		} else if (id == R.id.iv_poster_change_camera) {
			if (posterListener != null) {
				posterListener.onChangeCamera();
			}
		} else if (id == R.id.iv_poster_take_back) {
			setStation(STATION_CHOOSE);
		}
	}
}
