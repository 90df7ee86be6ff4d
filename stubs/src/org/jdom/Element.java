// Stand-in for the host IDE platform: the platform's XML element; jdom2 does the work.
package org.jdom;

public class Element extends org.jdom2.Element {
  public Element(String name) {
    super(name);
  }

  @Override
  public Element getChild(String cname) {
    return (Element)super.getChild(cname);
  }

  @Override
  public Element clone() {
    return (Element)super.clone();
  }
}
