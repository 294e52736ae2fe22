/*
 * Both the closed spinner and its drop-down rows come from getCustomView, which builds a new
 * TextView for each call. It never reuses convertView and never inflates the layout id, which goes
 * only to the superclass.
 */
package scf1984.games.ameobaz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A Spinner adapter over a string array; each row is a text view in the game's font.
 */
public class SimpleTextAdapter extends ArrayAdapter<String> {

	public SimpleTextAdapter(Context context, int textViewResourceId, int arrayId) {
		super(context, textViewResourceId, context.getResources().getStringArray(arrayId));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.getCustomView(position);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return this.getCustomView(position);
	}

	private View getCustomView(int position) {
		TextView tv = new TextView(this.getContext());
		tv.setText(this.getItem(position));
		// setTextSize(float) is in scaled pixels, while the padding is in raw pixels.
		tv.setTextSize(24f);
		tv.setPadding(16, 8, 16, 8);
		HelperFunctions.setFont(tv);
		return tv;
	}
}
