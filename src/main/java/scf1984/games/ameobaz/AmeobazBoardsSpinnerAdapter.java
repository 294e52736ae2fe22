/*
 * Spinner adapter listing named starting boards from HelperFunctions.getBoardOptions, each row
 * showing the name beside a rendered preview image. Both the closed view and the drop-down rows go
 * through getCustomView, which renders every preview bitmap on first use and caches them by
 * position.
 */
package scf1984.games.ameobaz;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AmeobazBoardsSpinnerAdapter extends ArrayAdapter<String> {
	private ArrayList<Pair<String, int[][]>> list = HelperFunctions
			.getBoardOptions();
	Bitmap[] bitmaps = null;

	/**
	 * Returns only the board name; the grid stays in list at the same position.
	 */
	public String getItem(int position) {
		return this.list.get(position).first;
	}

	public AmeobazBoardsSpinnerAdapter(final Context context,
			int textViewResourceId) {
		// No backing array is passed to super; getCount and getItem are overridden to read list
		// instead.
		super(context, textViewResourceId);
		this.setDropDownViewResource(R.layout.boardsadapterline);
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return this.getCustomView(position, convertView, parent);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {
		if (this.bitmaps == null) {
			// All previews are drawn in one pass on the first request, so later rows only index
			// into the cache.
			this.bitmaps = new Bitmap[this.list.size()];
			for (int i = 0; i < this.bitmaps.length; i++) {
				this.bitmaps[i] = HelperFunctions
						.drawBoard(this.list.get(i).second,
								this.getContext());
			}
		}
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on each call; convertView is not reused.
		View row = inflater.inflate(R.layout.boardsadapterline, parent, false);
		TextView label = (TextView) row.findViewById(R.id.textViewAdapter);
		HelperFunctions.setFont(label);
		label.setText(this.list.get(position).first);
		ImageView icon = (ImageView) row
				.findViewById(R.id.imageBoardViewAdapter);
		icon.setImageBitmap(this.bitmaps[position]);
		return row;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return this.getCustomView(position, convertView, parent);
	}

	public int getCount() {
		return this.list.size();
	}
}
