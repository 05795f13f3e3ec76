#!/usr/bin/env python3
"""Writes res/values/ids.xml (every @+id of the layouts) and res/values/public.xml, which pins each
resource that src/main/res defines to its value in the committed R.java. Run after adding resources."""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/brameria/jinhengshan/R.java')

r_ids, kind = {}, None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
    m = re.match(r'\s*public static final int (\w+)\s*=\s*(\d+);', line)
    if m and kind != 'styleable':
        r_ids[(kind, m.group(1))] = int(m.group(2))

defined, layout_ids = set(), set()
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'integer': 'integer', 'bool': 'bool', 'string-array': 'array', 'integer-array': 'array',
              'array': 'array', 'drawable': 'drawable', 'plurals': 'plurals'}
for d in sorted(os.listdir(RES)):
    base = d.split('-')[0]
    for f in sorted(os.listdir(os.path.join(RES, d))):
        path = os.path.join(RES, d, f)
        text = open(path, encoding='utf-8', errors='ignore').read() if f.endswith('.xml') else ''
        if base == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                if tag == 'item':
                    m = re.search(r'<item\s[^>]*?name="%s"[^>]*type="(\w+)"|<item\s[^>]*?type="(\w+)"[^>]*name="%s"'
                                  % (re.escape(name), re.escape(name)), text)
                    if m:
                        defined.add((m.group(1) or m.group(2), name))
                elif tag in VALUE_TAGS and not name.startswith('android:'):
                    defined.add((VALUE_TAGS[tag], name))
        else:
            defined.add((base, f.split('.')[0]))
            layout_ids.update(re.findall(r'@\+id/(\w+)', text))

with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(layout_ids):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
defined.update(('id', n) for n in layout_ids)

missing = []
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        value = r_ids.get((kind, name.replace('.', '_')))
        if value is None:
            missing.append('%s/%s' % (kind, name))
            continue
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    out.write('</resources>\n')
if missing:
    sys.exit('not in R.java: ' + ', '.join(missing))
