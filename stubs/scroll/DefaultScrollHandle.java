// Stand-in for android-pdf-viewer's DefaultScrollHandle: the label on the view that shows the page number.
package scroll;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
    }

    public void setupLayout(RelativeLayout view, int page) {
        if (getParent() == null) view.addView(this);
        setText(String.valueOf(page));
    }
}
