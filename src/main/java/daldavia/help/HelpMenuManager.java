/*
 * Builds the help window's navigation tree from a menu description read through XMLManager, and
 * loads the matching HTML page into a caller-supplied editor pane when an entry is selected.
 * Construction runs treeInit. It first creates HelpQueryManager so its static table exists before
 * being read, then builds the JTree from root() and registers this object as the tree's selection
 * listener. getTree hands the finished tree to the enclosing window.
 */
package daldavia.help;

import daldavia.lib.util.XMLManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class HelpMenuManager implements TreeSelectionListener {
	protected JTree headings = null;
	protected JFrame jf = new JFrame();
	protected JPanel jp = new JPanel();
	private String date;
	private JEditorPane mainPane;
	private ImageIcon image;
	protected HelpQueryManager hlp;
	protected String[][] datas;
	
	public HelpMenuManager(JEditorPane epane) {		
		this.mainPane = epane;
		treeInit();
	}

	public void treeInit() {
		// The constructor fills the static table that the next line reads; reading it first would
		// yield null.
		this.hlp = new HelpQueryManager();
		this.datas = HelpQueryManager.getHelpDatas();
		// One icon serves leaves and open and closed folders, so all rows look alike; the resource
		// is resolved relative to this class on the classpath.
		this.image = new ImageIcon(HelpMenuManager.class.getResource("folder_txt.png"));
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setLeafIcon(image);
		renderer.setFont(new Font("Times", Font.BOLD, 9));
		renderer.setClosedIcon(image);
		renderer.setOpenIcon(image);
		headings = new JTree(root());
		headings.setBackground(Color.white);
		headings.setAutoscrolls(true);
		headings.setBorder(BorderFactory.createEtchedBorder());
		headings.setOpaque(false);
		headings.setRowHeight(20);
		headings.setShowsRootHandles(true);
		headings.setMaximumSize(new Dimension(1000, 1000));
		headings.setMinimumSize(new Dimension(180, 490));
		headings.setPreferredSize(new Dimension(180, 490));
		headings.setSize(new Dimension(180, 540));
		headings.putClientProperty("JTree.lineStyle", "Angled");
		headings.setShowsRootHandles(true);
		headings.setCellRenderer(renderer);
		headings.setRootVisible(true);
		headings.addTreeSelectionListener(this);
	}
	
    
    public DefaultMutableTreeNode root(){
		Vector menu = XMLManager.getHelpMenuXML();
		DefaultMutableTreeNode mainRoot=new DefaultMutableTreeNode("Manuel");
		DefaultMutableTreeNode mainChild=new DefaultMutableTreeNode();
		DefaultMutableTreeNode child=new DefaultMutableTreeNode();
		// String entries become top-level nodes under "Manuel", and a Vector entry adds its items
		// under the most recent String node, so ["A", ["a1","a2"], "B"] gives A with children a1
		// and a2, then B with none.
		for (int i=0; i<menu.size();i++){
			Object o= menu.elementAt(i);
			if (o instanceof String) {
				mainChild= new DefaultMutableTreeNode(menu.elementAt(i).toString());
				mainRoot.add(mainChild);
			}
			else if (o instanceof Vector) {
				Vector sub=(Vector)menu.elementAt(i);
				for (int j=0; j<sub.size(); j++){
					child=new DefaultMutableTreeNode(sub.elementAt(j).toString());
					mainChild.add(child);
				}
			}
		}
		return mainRoot;
	}
		
	public void valueChanged(TreeSelectionEvent event) {
		headings.getSelectionPath();
		// Null once the selection is cleared; the resulting exception is swallowed by the catch
		// below and the page stays as it was.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) headings.getLastSelectedPathComponent();
		try {	
			for (int i=0; i<datas.length; i++) {
				String snode=selectedNode.toString();
				String link=XMLManager.getLinkMenuXML(snode);
				if (link.equals("")||link.equals(null)) {
					break;
				}
				// For link "launch" this loads file:<working directory>/help/launch.html; an empty
				// link stops before any page is loaded.
				mainPane.setPage("file:" + System.getProperty("user.dir")+"/help/"+link+".html");
				
			}
		} catch (Exception e) {		
		}
		
	}

	public JTree getTree() {
		return headings;
	}
	

	
}
