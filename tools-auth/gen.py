# Writes the auth area's view-binding classes and their layouts (generated style).
import os
ROOT='/work/wt-uiauth/src/main'
T={ # short -> (java import, simple, xml tag)
 'Toolbar':('com.google.android.material.appbar.MaterialToolbar','MaterialToolbar','com.google.android.material.appbar.MaterialToolbar'),
 'Image':('android.widget.ImageView','ImageView','ImageView'),
 'Text':('android.widget.TextView','TextView','TextView'),
 'LinProg':('com.google.android.material.progressindicator.LinearProgressIndicator','LinearProgressIndicator','com.google.android.material.progressindicator.LinearProgressIndicator'),
 'Pager':('androidx.viewpager2.widget.ViewPager2','ViewPager2','androidx.viewpager2.widget.ViewPager2'),
 'Frame':('android.widget.FrameLayout','FrameLayout','FrameLayout'),
 'Edit':('com.google.android.material.textfield.TextInputEditText','TextInputEditText','com.google.android.material.textfield.TextInputEditText'),
 'EditLayout':('com.google.android.material.textfield.TextInputLayout','TextInputLayout','com.google.android.material.textfield.TextInputLayout'),
 'Button':('com.google.android.material.button.MaterialButton','MaterialButton','com.google.android.material.button.MaterialButton'),
 'Card':('com.google.android.material.card.MaterialCardView','MaterialCardView','com.google.android.material.card.MaterialCardView'),
 'Radio':('android.widget.RadioGroup','RadioGroup','RadioGroup'),
 'Progress':('android.widget.ProgressBar','ProgressBar','ProgressBar'),
 'Linear':('android.widget.LinearLayout','LinearLayout','LinearLayout'),
 'Scroll':('android.widget.ScrollView','ScrollView','ScrollView'),
}
CONTAINERS={'Frame','Linear','Card','EditLayout','Radio'}

def attrs(name, kind, extra):
    d={'android:id':'@+id/%s'%extra.pop('id',name),
       'android:layout_width':'wrap_content' if kind in ('Image','Progress') else 'match_parent',
       'android:layout_height':'0dp' if kind=='Pager' else 'wrap_content'}
    if kind=='Pager': d['android:layout_weight']='1'
    if kind in ('Linear','Radio'): d['android:orientation']='vertical'
    if kind=='Progress': d['android:visibility']='gone'
    if kind=='LinProg' and name.startswith('progress'): d['android:indeterminate']='true'
    if kind=='Edit': d['android:inputType']=extra.pop('input','text')
    if kind in ('Card',): d['android:layout_marginTop']='8dp'
    if kind=='Text' and name.endswith('Label'): d['android:padding']='16dp'
    d.update(extra)
    return ['%s="%s"'%(k,v) for k,v in d.items()]

def xml(layout, rootkind, fields, rootattrs=''):
    children={}
    for f in fields: children.setdefault(f[2],[]).append(f)
    def render(parent, ind):
        out=[]
        for (name,kind,par,extra) in children.get(parent,[]):
            tag=T[kind][2] if kind!='Include' else None
            if kind=='Include':
                out.append('%s<include\n%s    android:id="@+id/%s"\n%s    layout="@layout/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content" />'%(ind,ind,name,ind,extra['layout'],ind,ind)); continue
            a=attrs(name,kind,dict(extra))
            sub=render(name, ind+'    ')
            head='%s<%s\n'%(ind,tag)+''.join('%s    %s\n'%(ind,x) for x in a)
            if sub: out.append(head.rstrip('\n')+'>\n'+'\n'.join(sub)+'\n%s</%s>'%(ind,tag))
            else: out.append(head.rstrip('\n')+' />')
        return out
    body=render(None,'        ' if rootkind=='Scroll' else '    ')
    rtag=T[rootkind][2]
    s='<?xml version="1.0" encoding="utf-8"?>\n<!-- auth -->\n<%s xmlns:android="http://schemas.android.com/apk/res/android"\n    xmlns:app="http://schemas.android.com/apk/res-auto"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"%s%s>\n'%(rtag,'' if rootkind=='Scroll' else '\n    android:orientation="vertical"',rootattrs)
    if rootkind=='Scroll':
        s+='    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n        android:orientation="vertical"\n        android:padding="16dp">\n'+'\n'.join(body)+'\n    </LinearLayout>\n'
    else: s+='\n'.join(body)+'\n'
    s+='</%s>\n'%rtag
    open('%s/res/layout/%s.xml'%(ROOT,layout),'w').write(s)

def java(pkg, cls, layout, rootkind, fields, write=True):
    imps={'android.view.LayoutInflater','android.view.View','android.view.ViewGroup','androidx.annotation.NonNull','androidx.annotation.Nullable','androidx.viewbinding.ViewBinding','androidx.viewbinding.ViewBindings','in.ralvito.staffnote.R',T[rootkind][0]}
    decl=[];params=[];assign=[];binds=[];args=[]
    for (name,kind,par,extra) in fields:
        if kind=='Include':
            typ=extra['cls']; imps.add(extra['imp'])
            binds.append('      id = R.id.%s;\n      View %s = ViewBindings.findChildViewById(rootView, id);\n      if (%s == null) {\n        break missingId;\n      }\n      %s binding_%s = %s.bind(%s);\n'%(name,name,name,typ,name,typ,name))
            args.append('binding_'+name)
        else:
            imps.add(T[kind][0]); typ=T[kind][1]
            binds.append('      id = R.id.%s;\n      %s %s = ViewBindings.findChildViewById(rootView, id);\n      if (%s == null) {\n        break missingId;\n      }\n'%(extra.get('id',name),typ,name,name))
            args.append(name)
        decl.append('  @NonNull\n  public final %s %s;\n'%(typ,name))
        params.append('@NonNull %s %s'%(typ,name)); assign.append('    this.%s = %s;\n'%(name,name))
    rt=T[rootkind][1]
    s='// Generated view binding for layout/%s.xml (auth).\npackage %s;\n\n'%(layout,pkg)
    s+=''.join('import %s;\n'%i for i in sorted(imps) if i.rsplit('.',1)[0]!=pkg)
    s+='\npublic final class %s implements ViewBinding {\n  @NonNull\n  private final %s rootView;\n\n'%(cls,rt)
    s+='\n'.join(decl)
    s+='\n  private %s(@NonNull %s rootView%s) {\n    this.rootView = rootView;\n%s  }\n\n'%(cls,rt,''.join(', '+p for p in params),''.join(assign))
    s+='  @Override\n  @NonNull\n  public %s getRoot() {\n    return rootView;\n  }\n\n'%rt
    s+='  @NonNull\n  public static %s inflate(@NonNull LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n'%cls
    s+='  @NonNull\n  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n    View root = inflater.inflate(R.layout.%s, parent, false);\n    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n'%(cls,layout)
    s+='  @NonNull\n  public static %s bind(@NonNull View rootView) {\n    // The body of this method is generated in a way you would not otherwise write.\n    // This is done to optimize the compiled bytecode for size and performance.\n    int id;\n    missingId: {\n%s\n      return new %s((%s) rootView%s);\n    }\n    String missingId = rootView.getResources().getResourceName(id);\n    throw new NullPointerException("Missing required view with ID: ".concat(missingId));\n  }\n}\n'%(cls,'\n'.join(binds),cls,rt,''.join(', '+a for a in args))
    if write:
        d='%s/java/%s'%(ROOT,pkg.replace('.','/')); os.makedirs(d,exist_ok=True)
        open('%s/%s.java'%(d,cls),'w').write(s)
    return s
