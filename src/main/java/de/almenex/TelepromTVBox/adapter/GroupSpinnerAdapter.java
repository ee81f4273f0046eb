/*
 * Fills a spinner with channel groups. setItems replaces the contents, and getView and
 * getDropDownView both draw their rows through createView, which sets the group_name label and the
 * background color of group_mark. Six built-in group ids have fixed positions in findPositionById
 * and fixed mark colors from the string table. Any other group uses its own color and is found by
 * a linear scan of getIndex. setHighlighted only changes a flag that createView reads, so rows
 * already on screen keep their color until they are drawn again.
 */
package de.almenex.TelepromTVBox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.service.ChannelGroup;

import java.util.ArrayList;

public class GroupSpinnerAdapter extends ArrayAdapter<ChannelGroup> {

	private Context context;
	/**
	 * Chooses the label color: strings[6] when set, white otherwise.
	 */
	private boolean highlighted;
	/**
	 * Index 4 is the system service name used to get the LayoutInflater; indexes 0, 1, 2, 3, 5 and
	 * 6 are parsed as colors.
	 */
	private static final String[] strings = {
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars("")),
            decrypt(toDecryptChars(""))
    };
	
	public GroupSpinnerAdapter(Context pContext,ArrayList<ChannelGroup> pGroups) {
		super(pContext,R.layout.groups_spinner);
		context = pContext;
		highlighted = false;
		setItems(pGroups);
	}
	
	private static char[] toDecryptChars(String pString) {
		
		char[] chars = pString.toCharArray();
        
		if (chars.length == 1) {
            
			chars[0] = (char) ((int) chars[0] ^ 58);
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
					key = 94;
					break;
				
                case 1:
                    key = 13;
                    break;
				
                case 2:
                    key = 125;
                    break;
				
                case 3:
                    key = 52;
                    break;
				
                default:
                    key = 58;
                    break;
            }
            
			chars[i] = (char) (chars[i] ^ key);
        }
        
		return new String(chars).intern();
	}

	/**
	 * The six fixed ids return positions 0 to 5 without looking at what the adapter actually
	 * holds; any other id is looked up by getIndex.
	 */
	public int findPositionById(int pGroupId) {
		
		int position = -1;
		
		// built-in groups sit at fixed positions
		switch (pGroupId) {
		
		case 5668:
			position = 0;
			break;
		case 5672:
			position = 1;
			break;
		case 5669:
			position = 2;
			break;
		case 5675:
			position = 3;
			break;
		case 5671:
			position = 4;
			break;
		case 5677:
			position = 5;
			break;
		}
		
		if (position==-1) {
			for (int i=0; i<getCount(); i++) {
				ChannelGroup item = getItem(i);				
				if (item!=null && item.getIndex()==pGroupId) {
					position=i;
					break;
				}
			}			
		}
		
		// An unmatched id also gives 0, so a caller cannot tell "not found" from the first row;
		// for example, an absent id 42 returns 0.
		if (position==-1) position=0;
		return position;
	}
	
    public View createView(int position, View convertView, ViewGroup parent) {
    
    		// The inflater is fetched on every call, including when convertView is reused.
    		LayoutInflater inflater = (LayoutInflater) 
    				context.getSystemService(strings[4]); 

		// No holder is cached, so both child views are looked up with findViewById each time a row
		// is bound.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.groups_spinner, parent, false);
		}		
	    
		ChannelGroup item = getItem(position);
		if (item!=null) {
			TextView name = (TextView) convertView.findViewById(R.id.group_name);
			name.setText(item.getLabel());
			// Padding values are in pixels, not dp.
			name.setPadding(5, 7, 5, 7);
			if (highlighted) {
				name.setTextColor(Color.parseColor(strings[6]));
			} else {
				name.setTextColor(Color.WHITE);
			}
			
			ImageView mark = (ImageView) convertView.findViewById(R.id.group_mark);
			int bgColor = item.getColor();
			
			// built-in groups get a fixed mark color
			switch (item.getIndex()) {
			
				case 5668:
					bgColor = Color.parseColor(strings[3]);
					break;
				
				case 5672:
					bgColor = Color.parseColor(strings[1]);
					break;
				
				case 5669:
					bgColor = Color.parseColor(strings[1]);
					break;
				
				case 5675:
					bgColor = Color.parseColor(strings[2]);
					break;
				
				case 5671:
					bgColor = Color.parseColor(strings[0]);
					break;
				
				case 5677:
					bgColor = Color.parseColor(strings[5]);
					break;
			}

			mark.setBackgroundColor(bgColor);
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

	/**
	 * Clears first, so repeated calls replace the list; each add goes through ArrayAdapter's
	 * change notification.
	 */
	public void setItems(ArrayList<ChannelGroup> pGroups) {
	
		clear();
		
		for (int i = 0; i < pGroups.size(); i++) {
			add(pGroups.get(i));
		}
	}

	public void setHighlighted(boolean pHighlighted) {
		highlighted = pHighlighted;
	}

	public ChannelGroup getGroup(int pPosition) {
		// Passes straight to getItem, so an out-of-range position throws instead of returning
		// null.
		return getItem(pPosition);
	}
	
}
