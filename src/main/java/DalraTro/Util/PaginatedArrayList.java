package DalraTro.Util;

import java.util.List;

/**
 * A list seen one page at a time, pages counted from 0
 */
public class PaginatedArrayList {

	private final List<?> list;
	private final int pageSize;
	private int page;

	public PaginatedArrayList(List<?> list, int pageSize) {
		this.list = list;
		this.pageSize = pageSize;
	}

	public void gotoPage(int page) {
		this.page = page;
	}

	// items on the current page
	public int size() {
		return Math.max(0, Math.min(list.size() - page * pageSize, pageSize));
	}

	public Object get(int index) {
		return list.get(page * pageSize + index);
	}

	public boolean isNextPageAvailable() {
		return (page + 1) * pageSize < list.size();
	}

	public boolean isPreviousPageAvailable() {
		return page > 0;
	}
}
