/*
 * Routes taps on the home screen to one of six actions, chosen by an int code fixed when the
 * listener is built. Codes 0 to 2 open the list screen with extras that select a category. Code 3
 * opens an external link and code 4 opens the order screen. Any other code reloads the home books
 * through the fragment. The listener keeps no state besides the code and the fragment it acts for.
 */
package app.books;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavik.alkotob.OrderBookActivity3;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.ViewAll;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeFragment host;

    public HomeClickListener(HomeFragment homeFragment, int action) {
        this.action = action;
        this.host = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFragment homeFragment = this.host;
        int action = this.action;
        // The codes match those HomeFragment passes: 0 for recent, 1 for rated, 2 for downloaded,
        // 3 and 4 for the two request buttons, and 5 for the retry button.
        switch (action) {
            case 0:
                Intent intent = new Intent(homeFragment.getActivity(), (Class<?>) ViewAll.class);
                intent.putExtra("booksCat", "recent");
                intent.putExtra("path", "Books/");
                intent.putExtra("name", "الكتب المضافة حديثا");
                homeFragment.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent(homeFragment.getActivity(), (Class<?>) ViewAll.class);
                // Unlike case 0, the rated and downloaded lists also set the query flag and an
                // orderBy field, rating or downloads.
                intent2.putExtra("booksCat", "topRated");
                intent2.putExtra("query", true);
                intent2.putExtra("path", "Books/");
                intent2.putExtra("name", "الكتب الأعلى تقييما");
                intent2.putExtra("orderBy", "rating");
                homeFragment.startActivity(intent2);
                return;
            case 2:
                Intent intent3 = new Intent(homeFragment.getActivity(), (Class<?>) ViewAll.class);
                intent3.putExtra("booksCat", "topDownloaded");
                intent3.putExtra("query", true);
                intent3.putExtra("path", "Books/");
                intent3.putExtra("name", "الكتب الأكثر تحميلا");
                intent3.putExtra("orderBy", "downloads");
                homeFragment.startActivity(intent3);
                return;
            case 3:
                Uri parse = Uri.parse(homeFragment.getString(R.string.insta));
                Intent intent4 = new Intent("android.intent.action.VIEW", parse);
                // Limiting the intent to one package opens the link in that app when it is
                // installed. ActivityNotFoundException means it is not, and the catch retries the
                // same URI without a package so any viewer can take it.
                intent4.setPackage("com.instagram.android");
                try {
                    homeFragment.startActivity(intent4);
                    return;
                } catch (ActivityNotFoundException unused) {
                    homeFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(homeFragment.getString(R.string.insta))));
                    return;
                }
            case 4:
                homeFragment.startActivity(new Intent(homeFragment.getActivity(), (Class<?>) OrderBookActivity3.class));
                return;
            default:
                // Reached by code 5 from the retry button, and by any code not handled above.
                homeFragment.loadBooks();
                return;
        }
    }
}
