package app.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.privilor.Beta.R;

import app.config.ThemeAssets;

/**
 * 信息对话框
 */
public final class InfoDialog extends Dialog {
     /**
      * The constructor only binds these views and sets no text on them.
      */
     public TextView item1View, item2View, item3View, item4View, item5View, item6View, item7View, item8View, noteView;

    public InfoDialog(FragmentActivity activity) {
        super(activity, R.style.DialogStyle);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_deviceinformation, null);
        // The title is found by a raw numeric id that must match this build's generated R value.
        TextView titleView = view.findViewById(2131296494);
        titleView.setTypeface(ThemeAssets.getInstance().helveticaBold);
        this.item1View = view.findViewById(R.id.item1);
        this.item2View = view.findViewById(R.id.item2);
        this.item3View = view.findViewById(R.id.item3);
        this.item4View = view.findViewById(R.id.item4);
        this.item5View = view.findViewById(R.id.item5);
        this.item6View = view.findViewById(R.id.item6);
        this.item7View = view.findViewById(R.id.item7);
        // item8View is bound to R.id.version rather than an item8 id.
        item8View = view.findViewById(R.id.version);
        this.noteView = view.findViewById(R.id.note);
        this.setContentView(view);
    }
}
