/*
 * Lays out a contactless banner. The first item is shown as a large banner image, and each later
 * item is shown as a step with a title and an image. items and webLink are public fields that the
 * caller fills. A tap on any step view comes back to this adapter and is forwarded to the banner
 * listener together with the current webLink. View types depend only on position, never on item
 * content.
 */
package app.common;

import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.viewholders.ContactLessItemViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.InitialBannerViewHolder;
import com.sydevan.me.util.GlideWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContactLessAdapter extends RecyclerView.Adapter implements ContactLessItemViewHolder.ItemListener {

    /**
     * Starts empty. The caller fills it, and its size is the item count.
     */
    public List<Medium> items;
    public final ContactLessViewHolder.BannerListener listener;
    /** The widget's web link, which a tapped step opens. */
    public String webLink;

    public ContactLessAdapter(ContactLessViewHolder.BannerListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onContactlessItemClicked() {
        // Sends whatever webLink holds at the moment of the tap, which is null if it was never
        // set.
        listener.onContactlessClicked(webLink);
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 gets type 1, the banner, and every later position gets type 2, a step. A
        // three-item list therefore yields types 1, 2 and 2.
        if (position == 0)
            return 1;

        return 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myViewholder, int position) {


        if (myViewholder instanceof InitialBannerViewHolder) {
            InitialBannerViewHolder holder = (InitialBannerViewHolder) myViewholder;
            Medium medium = items.get(position);
            // Both branches request a cached BANNER_MEDIUM image with square corners and use the
            // same placeholder for loading and for errors.
            GlideWrapper.Request request = new GlideWrapper.Request();
            request.imageKey = medium.getMediaUrl();
            // The full URL joins the configured image base URL with the item's media path, while
            // imageKey uses the path alone.
            request.imageUrl = AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl();
            request.placeholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            request.errorPlaceholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            request.enableCache = true;
            request.sizeType = "BANNER_MEDIUM";
            request.radius = 0;
            request.load(holder.ivContactLesslargebanner);
        } else if (myViewholder instanceof ContactLessItemViewHolder) {
            ContactLessItemViewHolder holder = (ContactLessItemViewHolder) myViewholder;
            Medium medium = items.get(position);
            // The last step is the item at size minus one. With four items, position 3 gets
            // extra-bold primary-colored text and positions 1 and 2 get semibold black text.
            int size = items.size();
            // A scrolling movement method lets a long title scroll inside its text view.
            holder.tvContactLessText.setMovementMethod(new ScrollingMovementMethod());
            holder.tvContactLessText.setText(medium.getTitle());
            // the last item is styled larger and in the primary color
            if (holder.getAdapterPosition() == size - 1) {
                holder.tvContactLessText.setTypeface(ResourceProvider.getInstance().getFont(R.font.muli_extrabold));
                TextColorStyler.setTextColor(R.color.colorPrimary, holder.tvContactLessText);
                // Unit 1 is dip, so the sizes are density-independent pixels rather than scaled
                // text pixels.
                holder.tvContactLessText.setTextSize(1, 12.0F);
            } else {
                // This branch resets the font, color and size, because a recycled holder may still
                // carry the last-step style.
                holder.tvContactLessText.setTypeface(ResourceProvider.getInstance().getFont(R.font.muli_semibold));
                TextColorStyler.setTextColor(R.color.black, holder.tvContactLessText);
                holder.tvContactLessText.setTextSize(1, 9.0F);
            }
            GlideWrapper.Request request = new GlideWrapper.Request();
            request.imageKey = medium.getMediaUrl();
            request.imageUrl = AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl();
            request.placeholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            request.errorPlaceholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            request.enableCache = true;
            request.sizeType = "BANNER_MEDIUM";
            request.radius = 0;
            request.load(holder.ivContactlessItemImage);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 1 inflates the banner layout. Type 2 inflates the step layout and passes this
        // adapter as the tap listener. getItemViewType produces only these two types.
        switch (viewType) {


            case 1:
                return new InitialBannerViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.initial_banner, parent, false));


            case 2:
                return new ContactLessItemViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.banner_items, parent, false), ContactLessAdapter.this);

            default:
                return null;
        }


    }

}
