/*
 * Fills a list or spinner of VOD groups shown as IdName rows. setItems always puts three fixed
 * entries first (ids 6000, 6003 and 6007, labelled from AppUtils) and then adds the caller's
 * groups. createView serves both getView and getDropDownView and sets each row's title through a
 * holder cached in the view's tag. findPositionById looks up a row by id and returns 0 when no row
 * matches.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.IdName;

import java.util.ArrayList;

public class VodGroupAdapter extends ArrayAdapter<IdName> {

	private Context context;
	private boolean highlighted;
	/**
	 * The system service name passed to getSystemService to get the LayoutInflater; resolved once
	 * when the class loads.
	 */
	private static final String inflaterServiceName = 
			decrypt(toDecryptChars(""));
	
	public VodGroupAdapter(Context pContext,ArrayList<IdName> pVodGroups) {
		super(pContext,R.layout.vod_groups);
		context = pContext;
		highlighted = false;
		setItems(pVodGroups);
	}
	
	private static char[] toDecryptChars(String pString) {
		
		char[] chars = pString.toCharArray();
        
		if (chars.length == 1) {
            
			// Only one-character input is changed here; other input reaches decrypt unchanged.
			chars[0] = (char) ((int) chars[0] ^ 4);
        }
        
		return chars;
	}

	// XOR-decodes an obfuscated string literal with a five-step key
	private static String decrypt(char[] chars) {
		
		int len = chars.length;
        
		for (int i = 0; len > i; i++) {
            
			int key;
            
			switch (i % 5) {
            
				case 0:
					key = 27;
					break;
				
                case 1:
                    key = 82;
                    break;
				
                case 2:
                    key = 85;
                    break;
				
                case 3:
                    key = 11;
                    break;
				
                default:
                    key = 4;
                    break;
            }
            
			chars[i] = (char) (chars[i] ^ key);
        }
        
		return new String(chars).intern();
	}
	
    public View createView(int position, View convertView, ViewGroup parent) {
    
		SimpleTextHolder holder;
		
		// A recycled view is reused only if its tag holds the holder; any other view is inflated
		// again with a new holder.
		if ((convertView==null) || !(convertView.getTag() instanceof SimpleTextHolder)) {

			holder = new SimpleTextHolder();
		
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(inflaterServiceName); 
		    convertView = inflater.inflate(R.layout.vod_groups, null);
			
			holder.textView = (TextView) convertView.findViewById(R.id.title);
			
			convertView.setTag(holder);

		} else {
			holder = (SimpleTextHolder) convertView.getTag();
		}

		IdName item = getItem(position);
		// For a null item the reused view keeps its previous title.
		if (item!=null) {
			
			holder.textView.setText(item.getName());
		}
	    
	    return convertView;
    }
    
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    		return createView(position, convertView, parent);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    		return createView(position, convertView, parent);
    }

	public IdName getVodGroup(int pPosition) {
		return getItem(pPosition);
	}

	public void setItems(ArrayList<IdName> pVodGroups) {
		clear();
		
		// Because of these three entries, the caller's groups start at position 3; for example,
		// two groups give a count of 5.
		IdName back = new IdName();
		back.setId(6000);
		back.setName(AppUtils.backToTvMode);
		add(back);

		IdName search = new IdName();
		search.setId(6003);
		search.setName(AppUtils.vodSearch);
		add(search);

		IdName favs = new IdName();
		favs.setId(6007);
		favs.setName(AppUtils.vodFavorites);
		add(favs);
		
		for (int i = 0; i < pVodGroups.size(); i++) {
			add(pVodGroups.get(i));
		}
	}

	public void setHighlighted(boolean pHighlighted) {
		highlighted = pHighlighted;
	}

	/**
	 * Starts at 0, so an unknown id maps to the first fixed entry; with duplicate ids the first
	 * match wins.
	 */
	public int findPositionById(int pVodGroupId) {
		
		int position = 0;
		
		for (int i=0; i<getCount(); i++) {
			IdName item = getVodGroup(i);				
			if (item!=null && item.getId()==pVodGroupId) {
				position=i;
				break;
			}
		}			
		
		return position;
	}
	
}
