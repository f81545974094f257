/*
 * Shows a list of Proxy entries as cards in a RecyclerView. Binding fills each row with server,
 * port and status, replaces the raw date with a relative age from getDate, picks a flag by
 * substring of the country text, and gives the last row a different bottom margin. The two row
 * buttons pass the proxy at the holder's current adapter position to the listener, one to use it
 * and one to share it. The list given to the constructor is the one read on every bind and click,
 * so changes to it appear only after the adapter is notified.
 */
package com.allelia.dailyproxy.activities.proxies;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allelia.dailyproxy.Other.JodaDateDifferent;
import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.R;
import com.allelia.dailyproxy.entities.Proxy;

import java.util.ArrayList;

public class ProxiesAdapter extends RecyclerView.Adapter<ProxiesAdapter.ItemRow> {

    /**
     * Row callbacks; each receives the Proxy shown in the clicked row at click time.
     */
    public interface onClickProxy {
        void onClick(Proxy proxy);

        void onClickShare(Proxy proxy);
    }

    private static String TAG = ProxiesAdapter.class.getSimpleName();

    /**
     * Scratch values of the latest getDate call; they are overwritten for each bound row and carry
     * nothing between rows.
     */
    private JodaDateDifferent dateDifferent;
    private String parseDate;
    private String dayDifferent;
    private String hourDifferent;
    private String minuteDifferent;
    private String date;
    /**
     * Pixel sizes read once from dimension resources in the constructor and truncated to int.
     */
    private int margin_card, margin;

    private Context context;
    private ArrayList<Proxy> proxies = new ArrayList<>();

    private onClickProxy listener;

    public ProxiesAdapter(ArrayList<Proxy> proxies, Context context, onClickProxy listener) {
        this.proxies = proxies;
        this.context = context;
        this.listener = listener;

        margin_card = (int) context.getResources().getDimension(R.dimen.margin_card);
        margin = (int) context.getResources().getDimension(R.dimen.margin);
    }

    @NonNull
    @Override
    public ItemRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root starts with default layout params;
        // onBindViewHolder sets params on layout_proxy itself.
        return new ItemRow(LayoutInflater.from(context).inflate(R.layout.layout_proxy_row, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemRow holder, int position) {

        holder.txt_server.setText(proxies.get(position).getServer());
        holder.txt_port.setText(proxies.get(position).getPort());
        // Placeholder only; the text is replaced a few lines below by the getDate result.
        holder.txt_time.setText(proxies.get(position).getDate());
        holder.txt_state.setText(proxies.get(position).getStatus());
        // The comparison ignores case, so "online" or "ONLINE" also turn green; any other status
        // gets colorPrimaryDark.
        if (proxies.get(position).getStatus().equalsIgnoreCase("Online")) {
            holder.txt_state.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.txt_state.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

        // The date string must be at least 10 characters long, since substring here runs outside
        // getDate's try block.
        Log.e("test", proxies.get(position).getDate() + " *** " + Utils.ParseDate_miladi(proxies.get(position).getDate().substring(0, 10)));

        date = getDate(proxies.get(position).getDate());
        holder.txt_time.setText(date);

        setFlags(proxies.get(position).getCountry(), holder);

        // The RelativeLayout constants work here because MATCH_PARENT and WRAP_CONTENT are
        // inherited from ViewGroup.LayoutParams and have the same values in every subclass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The last row gets margin below it instead of margin_card; every row keeps margin_card
        // above.
        if (position == proxies.size() - 1) {
            params.setMargins(0, margin_card, 0, margin);
        } else {
            params.setMargins(0, margin_card, 0, margin_card);
        }

        holder.layout_proxy.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return proxies.size();
    }

    ///FUNCTIONS
    private String getDate(String _date) {
        // Picks the largest unit that applies: more than 6 days gives the formatted calendar date,
        // 1 to 6 days gives the day count with days_ago, otherwise whole hours if at least 1, then
        // minutes if above 0, else moment_ago. For example, 0 days, 3 hours and 20 minutes returns
        // "3 " followed by the hours_ago string and a trailing space. Any exception is logged and
        // the literal text "null" is returned.
        try {
            parseDate = Utils.ParseDate(_date);

            dateDifferent = new JodaDateDifferent(_date, Utils.getCurrentTime());
            dayDifferent = dateDifferent.getDifferent_Day();
            hourDifferent = dateDifferent.getDifferent_Hour();
            minuteDifferent = dateDifferent.getDifferent_Minutes();
            Log.e(TAG, dayDifferent + "\n" + hourDifferent + "***");

            // The difference getters return strings, so they are parsed here; a non-numeric value
            // throws NumberFormatException into the catch below.
            int dayDifParsed = Integer.parseInt(dayDifferent);
            int hourDifParsed = Integer.parseInt(hourDifferent);
            int minuteDifParsed = Integer.parseInt(minuteDifferent);

            if (dayDifParsed > 6) {
                return Utils.ParseDate_miladi(_date.substring(0, 10));
            }

            if (dayDifParsed > 0 && dayDifParsed < 7) {
                return dayDifferent + " " + context.getResources().getString(R.string.days_ago) + " ";
            }

            // Reached when the day difference is zero or negative, so a timestamp later than the
            // current time also falls through to hours and minutes.
            if (hourDifParsed >= 1) {
                return hourDifferent + " " + context.getResources().getString(R.string.hours_ago) + " ";
            }

            if (minuteDifParsed > 0) {
                return minuteDifferent + " " + context.getResources().getString(R.string.minutes_ago) + " ";
            }

            return context.getResources().getString(R.string.moment_ago);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return "null";
        }
    }

    /**
     * Checks substrings in a fixed order with case-sensitive matching, so the first listed name
     * found wins; e.g. "united states" matches "states" and gets flag_united_states, while text
     * matching none of the names shows flag_pirate.
     */
    private void setFlags(String flags, ItemRow holder) {
        if (flags.contains("russian")) {
            holder.img_flag.setImageResource(R.drawable.flag_russia);
        } else if (flags.contains("brazil")) {
            holder.img_flag.setImageResource(R.drawable.flag_brazil);
        } else if (flags.contains("states")) {
            holder.img_flag.setImageResource(R.drawable.flag_united_states);
        } else if (flags.contains("ukraine")) {
            holder.img_flag.setImageResource(R.drawable.flag_ukraine);
        } else if (flags.contains("india")) {
            holder.img_flag.setImageResource(R.drawable.flag_india);
        } else if (flags.contains("colombia")) {
            holder.img_flag.setImageResource(R.drawable.flag_colombia);
        } else if (flags.contains("lebanon")) {
            holder.img_flag.setImageResource(R.drawable.flag_lebanon);
        } else if (flags.contains("italy")) {
            holder.img_flag.setImageResource(R.drawable.flag_italy);
        } else if (flags.contains("kingdom")) {
            holder.img_flag.setImageResource(R.drawable.flag_united_kingdom);
        } else if (flags.contains("czech")) {
            holder.img_flag.setImageResource(R.drawable.flag_czech_republic);
        } else if (flags.contains("france")) {
            holder.img_flag.setImageResource(R.drawable.flag_france);
        } else if (flags.contains("germany")) {
            holder.img_flag.setImageResource(R.drawable.flag_germany);
        } else if (flags.contains("lebanon")) {
            holder.img_flag.setImageResource(R.drawable.flag_lebanon);
        } else if (flags.contains("netherlands")) {
            holder.img_flag.setImageResource(R.drawable.flag_netherlands);
        } else {
            holder.img_flag.setImageResource(R.drawable.flag_pirate);
        }
    }

    ///ITEM ROW
    public class ItemRow extends RecyclerView.ViewHolder {
        /**
         * The card root whose layout params onBindViewHolder replaces on every bind to set the
         * margins.
         */
        private LinearLayout layout_proxy;
        private ImageView img_flag, img_use_proxy, img_share_proxy;
        private TextView txt_server, txt_port, txt_time, txt_state;

        /**
         * Views are looked up and click listeners attached once per holder, so rebinding a
         * recycled row does not register them again; the listeners read the position only when
         * clicked.
         */
        public ItemRow(View itemView) {
            super(itemView);

            //layout
            layout_proxy = itemView.findViewById(R.id.layout_proxy_row);

            //text view
            txt_server = itemView.findViewById(R.id.txt_server_proxy_row);
            txt_port = itemView.findViewById(R.id.txt_port_proxy_row);
            txt_state = itemView.findViewById(R.id.txt_state_proxy_row);
            txt_time = itemView.findViewById(R.id.txt_time_proxy_row);

            //image view
            img_flag = itemView.findViewById(R.id.img_flag_proxy_row);
            img_use_proxy = itemView.findViewById(R.id.img_use_proxy_row);
            img_share_proxy = itemView.findViewById(R.id.img_share_proxy_row);

            //set on click listener
            img_use_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before layout, so the check keeps -1 from being used as a list index.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onClick(proxies.get(getAdapterPosition()));

                }
            });

            img_share_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onClickShare(proxies.get(getAdapterPosition()));
                }
            });
        }
    }
}
