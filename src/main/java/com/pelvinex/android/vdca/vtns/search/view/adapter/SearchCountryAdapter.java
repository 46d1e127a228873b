package com.pelvinex.android.vdca.vtns.search.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvinex.android.vdca.vtns.model.Country;
import com.pelvinex.android.vdca.vtns.search.view.DisplayResult;
import com.pelvinex.android.vdca.vtns.search.view.ItemFilter;
import com.pelvinex.android.vdca.vtns.search.view.SearchCountryFragment;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the Adapter for the RecyclerView in the Search Fragment and also extends from Filterable which will manage the search list
 */
public class SearchCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, ItemFilter.ItemFilterInterface {

    /**
     * This is the list with entire data from which we will make search results and populate the filteredData
     */
    private List<DisplayResult> searchableList;


    /**
     * This is the list with whom Adapter is connected.
     */
    private List<String> filteredData;


    /**
     * This ItemFilter is used for operations on the filteredData
     */
    private ItemFilter mFilter;


    /**
     * This represents the ViewType if item is having state search subtext
     */
    private int CONSTANT_VIEWTYPE_WITH_SUBTEXT = 1;

    /**
     * This represents the ViewType if item is not having state search subtext
     */
    private int CONSTANT_VIEWTYPE_WITHOUT_SUBTEXT = 0;

    /**
     * This is the mListener for callback if item is clicked
     */
    private SearchCountryFragment.ICountrySelector mListener;

    /**
     * This list is supposed to support the filteredData
     */
    private List<DisplayResult> displayedCountries;


    /**
     * Constructor for this Adapter and sets the data and filter inside it.
     *
     * @param data the fetched countries
     */
    public SearchCountryAdapter(SearchViewModel viewModel, List<Country> data, SearchCountryFragment.ICountrySelector listener) {
        // The listener receives every row tap. It is not null-checked, so a null listener fails
        // only on the first click.
        mListener = listener;
        searchableList = viewModel.makeSearchListForSearchAdapter(data);
        // Starts empty, so no rows show until the filter publishes its first result through
        // notifyAdapter. The capacity is simply the full list size.
        filteredData = new ArrayList<>(searchableList.size());
        // The filter is given these two lists, but after notifyAdapter the rows are read from
        // whatever lists it last supplied.
        mFilter = new ItemFilter(searchableList, filteredData, this);
    }


    /**
     * If viewType is having state search subtext inflate vtns_search_item_with_subtext layout file else if it is not having state search subtext inflate vtns_search_item_without_subtext
     * @param viewType viewType of current item
     * @return returns different ViewHolder on the basis of viewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The type values come from getItemViewType, so both methods must use the same two
        // constants.
        if (viewType == CONSTANT_VIEWTYPE_WITH_SUBTEXT) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vtns_search_item_with_subtext, parent, false);

            return new ViewHolderWithSubText(view);

        } else {

            // The without-subtext layout must have a TextView as its root, or this cast throws
            // ClassCastException.
            TextView view = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vtns_search_item_without_subtext, parent, false);

            return new ViewHolderWithoutSubText(view);
        }
    }


    /**
     * If current item is having state search subtext set its country name and country subtext and if current item is not having state search subtext set its country name
     * @param holder This is the reference to the ViewHolder
     * @param position This is the position of the current item in adapter
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The name comes from filteredData and the subtext from displayedCountries at the same
        // index, so both lists must keep the same length and order.
        if(holder.getItemViewType() == CONSTANT_VIEWTYPE_WITH_SUBTEXT){
            ((ViewHolderWithSubText) holder).countryNameText.setText(filteredData.get(position));
            ((ViewHolderWithSubText) holder).stateDescText.setText(displayedCountries.get(position).getSubText());
        }else{
            ((ViewHolderWithoutSubText) holder).countryNameText.setText(filteredData.get(position));
        }


    }

    /**
     * This method will return the total number of Items that will get shown
     * @return the total number of item to display in the adapter
     */
    @Override
    public int getItemCount() {
        // This is zero until the first filter result, which also keeps getItemViewType from
        // reading displayedCountries while it is still null.
        return filteredData.size();
    }


    /**
     * This method will return the viewType from adapter for the given pos
     * @param pos for which viewType is needed from adapter
     * @return the viewType at pos needed from adapter
     */
    @Override
    public int getItemViewType(int pos) {

        // A null or empty subtext both select the plain layout.
        if (displayedCountries.get(pos).getSubText() != null && !displayedCountries.get(pos).getSubText().isEmpty())
            return CONSTANT_VIEWTYPE_WITH_SUBTEXT;
        else
            return CONSTANT_VIEWTYPE_WITHOUT_SUBTEXT;
    }


    /**
     * This is nothing but the getter of mFilter field
     * @return the mFilter field of this Adapter
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }


    /**
     * In this method we will assign the filtered searchResults and the corresponding filtered data and notify the Adapter that it has changed so it refreshes the items in adapter
     * @param searchResults are the resulting list of DisplayResult objects
     * @param filteredData is the resulting list of filtered data
     */

    @Override
    public void notifyAdapter(List<DisplayResult> searchResults, List<String> filteredData) {
        // Both lists are replaced before the refresh, so counts, types and bindings all see the
        // same result.
        this.displayedCountries=searchResults;
        this.filteredData=filteredData;
          notifyDataSetChanged();
    }


    /**
     * This class is the ViewHolder if item has state search subtext
     * Members:
     * 1.@countryLayout is the layout of the search_item if it is with subText
     * 2.@countryNameText is the item of actual text for the search_item_with_subtext
     * 3.@stateDescText is the item of state desc for the search_item_with_subtext
     */
    class ViewHolderWithSubText extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout countryLayout;
        TextView countryNameText;
        TextView stateDescText;

        public ViewHolderWithSubText(View itemView) {
            super(itemView);
            countryLayout = (LinearLayout) itemView.findViewById(R.id.llCountry);
            countryNameText = (TextView) itemView.findViewById(R.id.search_result_country_name);
            stateDescText = (TextView) itemView.findViewById(R.id.search_result_state_desc);
            itemView.setOnClickListener(this);

        }

        /**
         * This method is the callback for when Item of the search_item_with_subtext of the Adapter is clicked
         */
        @Override
        public void onClick(View v) {

            DisplayResult item = displayedCountries.get(getLayoutPosition());

            // Rows with subtext always pass a null state code, unlike plain rows.
            mListener.onDestinationCountryAdded(item.getDisplayText(), item.getNumericalCountryCode(), null);
        }
    }

    /**
     * This class is the ViewHolder if item has no state search subtext
     * Members:
     * 1.@countryNameText is the text of the search_item if it is without subText
     */
    class ViewHolderWithoutSubText extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView countryNameText;

        public ViewHolderWithoutSubText(TextView itemView) {
            super(itemView);
            // The inflated root is itself the name view; there is no separate container.
            countryNameText = itemView;
            itemView.setOnClickListener(this);

        }

        /**
         * This method is the callback for when Item of the search_item_without_subtext of the Adapter is clicked
         */
        @Override
        public void onClick(View v) {

            DisplayResult item = displayedCountries.get(getLayoutPosition());

            // Plain rows pass whatever state code the row carries.
            mListener.onDestinationCountryAdded(item.getDisplayText(), item.getNumericalCountryCode(), item.getStateCode());

        }
    }
}
